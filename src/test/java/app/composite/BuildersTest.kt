/*
 * Checks the builder and registry roles of CompositeHolder, each reached through a different
 * constructor. Plugins are configured once each, with a CorePlugin ahead of the rest, and a
 * dependency loop throws. Context building names the required properties still missing, token
 * building takes whatever it was given, and encoding looks up an encoder by the value's exact
 * class.
 */
package app.composite

import com.google.android.datatransport.Priority
import com.google.firebase.encoders.EncodingException
import config.Plugin
import core.CorePlugin
import encoders.ObjectEncoder
import encoding.DefaultObjectEncoder
import installations.ResponseCode
import java.io.ByteArrayOutputStream
import org.junit.Assert.*
import org.junit.Test
import protobuf.ProtobufEncoderContext

class BuildersTest {

    /**
     * The plugin asks the registry to configure its dependency while it is itself being
     * configured, so a dependency chain becomes nested configurePlugin calls.
     */
    private fun plugin(dependency: () -> Plugin? = { null }) = Plugin { registry -> dependency()?.let { (registry as CompositeHolder).configurePlugin(it) } }

    @Test
    fun pluginsAreConfiguredOnceCoreFirstAndCyclesFail() {
        val registry = CompositeHolder(0, arrayListOf<Any>())
        val core = CorePlugin()
        val plain = plugin()
        val dependent = plugin { core }
        // dependent is passed twice but is kept once, and plain, though configured first, still
        // follows core.
        listOf(plain, dependent, dependent).forEach(registry::configurePlugin)
        assertEquals(listOf(core, plain, dependent), registry.secondary)
        lateinit var second: Plugin
        val first = plugin { second }
        second = plugin { first }
        val error = assertThrows(IllegalStateException::class.java) { CompositeHolder(0, arrayListOf<Any>()).configurePlugin(first) }
        assertTrue(error.message!!.startsWith("Cyclic dependency chain found: ["))
    }

    @Test
    fun transportContextNeedsNameAndPriority() {
        val builder = CompositeHolder(null, null, null, 0)
        val missing = { assertThrows(IllegalStateException::class.java) { builder.buildTransportContext() }.message }
        // extras stays null yet goes unreported, so only backendName and priority are required,
        // and the missing names are joined by a space.
        assertEquals("Missing required properties: backendName priority", missing())
        assertThrows(NullPointerException::class.java) { builder.setBackendName(null) }
        builder.setBackendName("cct")
        assertEquals("Missing required properties: priority", missing())
        builder.tertiary = Priority.VERY_LOW
        val context = builder.buildTransportContext()
        assertEquals(listOf("cct", null, Priority.VERY_LOW), listOf(context.backendName, context.extras, context.priority))
    }

    @Test
    fun tokenResultTakesWhatIsKnown() {
        // The 42L comes back as the expiration timestamp; with all three values null the build
        // still succeeds and leaves the token null.
        val result = CompositeHolder("token", 42L, ResponseCode.OK, 0).buildTokenResult()
        assertEquals(listOf("token", 42L, ResponseCode.OK), listOf(result.token, result.tokenExpirationTimestamp, result.responseCode))
        assertNull(CompositeHolder(null, null, null, 0).buildTokenResult().token)
    }

    @Test
    fun encodeUsesTheEncoderOfTheExactClass() {
        // ByteArrayOutputStream.write(int) keeps the low byte, so a list of size 3 adds the single
        // byte 3.
        val encoder = ObjectEncoder { value, context: ProtobufEncoderContext -> context.output.write((value as List<*>).size) }
        val holder = CompositeHolder(hashMapOf(ArrayList::class.java to encoder), HashMap<Any, Any>(), DefaultObjectEncoder(), 0)
        val stream = ByteArrayOutputStream()
        holder.encode(null, stream)
        holder.encode(arrayListOf(1, 2, 3), stream)
        assertArrayEquals(byteArrayOf(3), stream.toByteArray())
        // An anonymous ArrayList subclass finds no encoder although ArrayList has one, so lookup
        // does not climb to superclasses.
        val subclass = object : ArrayList<Any>() {}
        assertEquals("No encoder for " + subclass.javaClass, assertThrows(EncodingException::class.java) { holder.encode(subclass, stream) }.message)
    }
}
