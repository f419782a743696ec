/*
 * Runs SwitchRunnable against Android components: an emoji font loader that fails without a
 * provider, a push intent service, a replay screenshot recorder and a transport event scheduler.
 * TransportFixture, shared with other tests, supplies a SQLite event store from
 * EventStoreProvider, a sample event and a recording work scheduler. A direct executor, or an
 * idled main looper, makes each effect visible before the assertions.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import cct.CctBackend
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Priority
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import emoji.BackgroundDefaultLoader
import io.sentry.android.replay.ScreenshotRecorder
import java.util.concurrent.*
import loading.MetadataLoaderCallback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import scheduling.EventScheduler
import store.EventStoreProvider

// A transport event and store, and a work scheduler that records the contexts it is asked to upload
class TransportFixture {
    val context = RuntimeEnvironment.getApplication()
    val store = EventStoreProvider(context).get() as SQLiteEventStore
    val scheduled = mutableListOf<TransportContext>()
    val workScheduler = object : WorkScheduler {
        override fun schedule(context: TransportContext, attempt: Int) { scheduled += context }
        // The forced variant fails the test, so the tests confirm the two-argument schedule is the
        // one used.
        override fun schedule(context: TransportContext, attempt: Int, force: Boolean) = fail()
    }
    val event: EventInternal = EventInternal.builder().setTransportName("log").setEventMillis(1).setUptimeMillis(1)
        .setEncodedPayload(EncodedPayload(Encoding.of("proto"), byteArrayOf(1))).build()
    fun context(backend: String) = runtime.TransportContext(backend, null, Priority.DEFAULT)
}

@RunWith(RobolectricTestRunner::class)
class SwitchRunnableAndroidTest {

    @Test
    fun emojiFontWithoutProviderFailsAndStopsTheWorker() {
        // Core size 0 with a one-second keep-alive; the assertion below checks that the loader
        // shut the worker down itself.
        val worker = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        var failure: Throwable? = null
        val callback = object : MetadataLoaderCallback() {
            override fun onLoaded(typeface: Typeface) = fail()
            override fun onFailed(throwable: Throwable) { failure = throwable }
        }
        SwitchRunnable(BackgroundDefaultLoader(RuntimeEnvironment.getApplication()), callback, worker, 6).run()
        assertEquals("EmojiCompat font provider not available on this device.", failure?.message)
        // The missing provider arrives through onFailed, not as an exception, and the worker is
        // shut down afterwards.
        assertTrue(worker.isShutdown)
    }

    @Test
    fun pushIntentCompletesEvenWhenHandlingFails() {
        val handled = mutableListOf<String?>()
        val service = object : EnhancedIntentService() {
            // handleIntent records the action first and then fails for bad.
            override fun handleIntent(intent: Intent) = check(handled.add(intent.action) && intent.action != "bad")
        }
        val done = TaskCompletionSource<Any?>()
        SwitchRunnable(service, Intent("message"), done, 7).run()
        val failed = TaskCompletionSource<Any?>()
        assertThrows(IllegalStateException::class.java) { SwitchRunnable(service, Intent("bad"), failed, 7).run() }
        // The failure escapes run, yet the failed task still completes successfully with a null
        // result.
        assertEquals(listOf(true, true, null), listOf(done.task.isSuccessful, failed.task.isSuccessful, failed.task.result))
        assertEquals(listOf("message", "bad"), handled)
    }

    @Test
    fun replayScreenshotIsCopiedOrTheFailureLogged() {
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        val logged = mutableListOf<String>()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val recorder = ScreenshotRecorder(recordingOptions(logged), bitmap, Handler(Looper.getMainLooper()))
        SwitchRunnable(recorder, window, window.decorView, 9).run()
        // Idling the main looper lets the capture finish, after which content is unchanged and the
        // capture counts as successful.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), listOf(recorder.contentChanged.get(), recorder.lastCaptureSuccessful.get()))
        bitmap.recycle()
        SwitchRunnable(recorder, window, window.decorView, 9).run()
        // Recycling the bitmap makes the next capture fail, which is logged as a warning and
        // clears lastCaptureSuccessful.
        assertEquals(listOf("WARNING Failed to capture replay recording"), logged)
        assertFalse(recorder.lastCaptureSuccessful.get())
    }

    @Test
    fun transportEventIsDecoratedAndStoredOrItsMissingBackendLogged() {
        val fixture = TransportFixture()
        // Backends resolve only for cct, so the none context below has no backend.
        val scheduler = EventScheduler({ it.run() }, { if (it == "cct") CctBackend(fixture.context) else null }, fixture.workScheduler, fixture.store)
        val cct = fixture.context("cct")
        val results = mutableListOf<Exception?>()
        scheduler.schedule(cct, fixture.event) { results += it }
        assertEquals(listOf(cct), fixture.scheduled)
        // A known backend stores the event with net-type metadata added, schedules its context
        // once and reports a null error.
        assertTrue("net-type" in fixture.store.loadBatch(cct).single().event.metadata)
        val warnings = mutableListOf<String>()
        // The filter collects each logged message.
        EventScheduler.logger.setFilter { warnings.add(it.message) }
        SwitchRunnable(scheduler, fixture.context("none"), TransportScheduleCallback { results += it }, fixture.event).run()
        assertEquals(listOf("Transport backend 'none' is not registered"), warnings)
        // The missing backend is both logged and passed to the callback as an exception carrying
        // the same message.
        assertEquals(listOf(null, warnings[0]), results.map { it?.message })
    }
}
