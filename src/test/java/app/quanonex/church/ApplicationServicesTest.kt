/*
 * Checks the services the app's Application starts under Robolectric: the Sentry setup it applies,
 * the encrypted SharedPreferences it builds, and the sticky InternetConnectionState it keeps on
 * the default EventBus. The connectivity tests drive a shadowed ConnectivityManager. setNetwork
 * changes the active network, then awaitConnectionState polls the sticky event and fires a trigger
 * between polls until the expected state appears.
 */
package app.quanonex.church

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.InternetConnectionState
import connectivity.ApplicationEvent
import io.sentry.RequestDetails
import io.sentry.Sentry
import io.sentry.transport.NoOpTransport
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/** What Application.onCreate starts besides the screens: Sentry, encrypted preferences, connectivity. */
@RunWith(RobolectricTestRunner::class)
class ApplicationServicesTest {
    /**
     * Robolectric builds the Application class named in the manifest, so this cast holds only
     * while the app's own class is the one configured there.
     */
    private val application = RuntimeEnvironment.getApplication() as Application
    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Test
    fun sentryRunsWithTheOptionsTheAppSets() {
        val options = Sentry.getCurrentScopes().options
        assertTrue(Sentry.isEnabled())
        assertEquals("https://examplePublicKey@o0.ingest.sentry.io/0", options.dsn)
        assertFalse(options.isSendDefaultPii)
        assertEquals(3, options.maxBreadcrumbs)
        // The factory hands back the shared no-op transport, so events captured during tests are
        // never sent anywhere.
        assertSame(NoOpTransport.getInstance(), options.transportFactory.create(options, RequestDetails("http://localhost", emptyMap())))
        Sentry.configureScope { assertNotNull(it.session) }
    }

    @Test
    fun preferenceNamesAreEncryptedAndMapToTheSameStoredKeyAfterARestart() {
        val file = application.getSharedPreferences("app.examplevendor.samplecongregation.encryptedsharedpreferences", 0)
        val preferences = createEncryptedPreferences()
        // commit writes synchronously, so the file contents can be read right after.
        preferences.edit().putString("signed-in-user", "ada").commit()
        val storedNames = file.all.keys
        assertFalse("signed-in-user" in storedNames)
        assertTrue("__androidx_security_crypto_encrypted_prefs_key_keyset__" in storedNames)
        assertFalse("ada" in file.all.values)

        // A restart builds the ciphers again from the keysets kept in the file.
        val restarted = createEncryptedPreferences()
        assertEquals("ada", restarted.getString("signed-in-user", null))
        restarted.edit().putString("signed-in-user", "grace").commit()
        // Rewriting the value leaves exactly the stored names of before, so the same plain key
        // always encrypts to the same stored key.
        assertEquals(storedNames, file.all.keys)
        // Both instances read the one underlying file, so the earlier instance sees the value the
        // restarted one wrote.
        assertEquals("grace", preferences.getString("signed-in-user", null))
    }

    @Test
    fun stickyConnectionStateIsPostedAtStartAndFollowsTheNetwork() {
        awaitConnectionState(InternetConnectionState.CONNECTED)
        // The callbacks are called until the state arrives, since the stream subscribes on a
        // background thread and drops what comes before.
        setNetwork(connected = false)
        awaitConnectionState(InternetConnectionState.DISCONNECTED) {
            shadowOf(connectivityManager).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        }
        setNetwork(connected = true)
        awaitConnectionState(InternetConnectionState.CONNECTED) {
            shadowOf(connectivityManager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        }
    }

    @Test
    fun connectionStateHandlerPostsTheStateOfTheNetwork() {
        // The handler is the trigger: a late start-up post of the stream can't decide.
        for (state in listOf(InternetConnectionState.DISCONNECTED, InternetConnectionState.CONNECTED)) {
            // The active network is set before the trigger runs, so a handler that reads it sees
            // the new state.
            setNetwork(connected = state == InternetConnectionState.CONNECTED)
            awaitConnectionState(state) { StartTransactionFunction(application, 18).invoke(ApplicationEvent.create(application)) }
        }
    }

    private fun createEncryptedPreferences(): SharedPreferences {
        // The factory method is reached by reflection, and setAccessible lets the test call it
        // even if it is private.
        val create = Application::class.java.getDeclaredMethod("createEncryptedSharedPreferences")
        create.isAccessible = true
        return create.invoke(application) as SharedPreferences
    }

    private fun setNetwork(connected: Boolean) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailedState = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // Only the shadow's active network changes here; the registered network callbacks are
        // fired separately by each trigger.
        shadowOf(connectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(detailedState, ConnectivityManager.TYPE_WIFI, 0, connected, state)
        )
    }

    /**
     * This is null until a first sticky InternetConnectionState is posted, and the bus keeps only
     * the latest one.
     */
    private fun stickyConnectionState() = EventBus.getDefault().getStickyEvent(InternetConnectionState::class.java)

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 s in all, and calls trigger after each
     * miss; when time runs out, the final assertEquals reports the last state seen.
     */
    private fun awaitConnectionState(expected: InternetConnectionState, trigger: () -> Unit = {}) {
        repeat(250) {
            if (stickyConnectionState() == expected) return
            trigger()
            Thread.sleep(20)
        }
        assertEquals(expected, stickyConnectionState())
    }
}
