/*
 * Runs SwitchRunnable directly with several kinds of arguments and checks what each run leaves
 * behind: the results a Callback receives, the lines a proxied Sentry logger records, and the
 * trace.json written under the options' cache directory. recordingOptions is the shared helper for
 * the logging case, and each test builds its own inputs, so no state carries over between tests.
 */
package app.dispatch

import callbacks.Callback
import callbacks.ExecutorCallbackCall
import io.sentry.ILogger
import io.sentry.SentryOptions
import io.sentry.SpanId
import io.sentry.b1_2
import io.sentry.cache.g_2
import io.sentry.internal.debugmeta.c_2
import io.sentry.j2_2
import io.sentry.protocol.s_2
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import org.junit.Assert.*
import org.junit.Test

// Options whose logger records "LEVEL message" lines
fun recordingOptions(logged: MutableList<String>) = SentryOptions().apply {
    // Sentry hands log calls to the set logger only while debug is on, so without this the
    // failing-task test would record nothing.
    isDebug = true
    setLogger(Proxy.newProxyInstance(ILogger::class.java.classLoader, arrayOf(ILogger::class.java)) { _, method, args ->
        if (method.name == "log") logged += "${args[0]} ${args[1]}"
        // Every proxied call answers true, so a boolean query such as isEnabled reports each level
        // as enabled, while void methods ignore the value.
        true
    } as ILogger)
}

class SwitchRunnableTest {

    @Test
    fun callResultsAreDeliveredAsCanceledOnceTheCallIs() {
        var canceled = false
        // The proxy answers every Call method with the current value of canceled, so flipping the
        // variable later changes what isCanceled reports without a new delegate.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(retrofit2.Call::class.java)) { _, _, _ -> canceled }
        val call = ExecutorCallbackCall(delegate as retrofit2.Call<*>)
        val delivered = mutableListOf<Any?>()
        val callback = object : Callback {
            override fun onResponse(call: ExecutorCallbackCall, response: retrofit2.Response<*>) { delivered += response.body() }
            override fun onFailure(call: ExecutorCallbackCall, throwable: Throwable) { delivered += throwable.message }
        }
        val response = retrofit2.Response.success("ok")
        SwitchRunnable(c_2(call), callback, response, 4).run()
        SwitchRunnable(c_2(call), callback, IllegalStateException("timeout"), 5).run()
        canceled = true
        SwitchRunnable(c_2(call), callback, response, 4).run()
        // Once the call is canceled, the same success response no longer delivers its body and the
        // callback receives the message Canceled instead.
        assertEquals(listOf("ok", "timeout", "Canceled"), delivered)
    }

    @Test
    fun failingNamedTaskIsLoggedNotRethrown() {
        val logged = mutableListOf<String>()
        SwitchRunnable(Runnable { throw IllegalStateException() }, recordingOptions(logged), "cache-cleanup", 10).run()
        // run returns normally, so the thrown exception was caught, and the single line shows it
        // was logged at ERROR with the task name.
        assertEquals(listOf("ERROR Failed to execute task cache-cleanup"), logged)
    }

    @Test
    fun traceContextIsPersistedFromTheScopeOrAsGiven() {
        val options = SentryOptions().apply { cacheDirPath = Files.createTempDirectory("sentry").toString() }
        val scope = b1_2(options)
        val trace = { File(options.cacheDirPath, ".scope-cache/trace.json").readText() }
        SwitchRunnable(g_2(options), null, scope, 11).run()
        for (part in listOf(""""trace_id":"${scope.propagationContext.primary}"""", """"span_id":"${scope.propagationContext.secondary}"""", """"op":"default"""", """"origin":"auto"""")) {
            assertTrue(trace(), part in trace())
        }
        SwitchRunnable(g_2(options), j2_2(s_2(), SpanId(), "given", null), scope, 11).run()
        assertTrue(""""op":"given"""" in trace())
    }
}
