/*
 * Checks that unregistering through CompositeHolder removes the network callback and the
 * IdleModeReceiver the application registered, and that a second unregister, whose receiver
 * removal fails, ends in an error log rather than an exception.
 */
package app.composite

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import idlemode.IdleModeReceiver
import io.sentry.android.core.internal.util.a_2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConnectivityUnregisterTest {

    @Test
    fun unregisterStopsTheCallbacksTheApplicationRegisteredAndOnlyLogsWhatFails() {
        val application = RuntimeEnvironment.getApplication()
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val registered = { shadowOf(connectivityManager).networkCallbacks.filterIsInstance<a_2>() }
        val idleReceivers = { shadowOf(application).registeredReceivers.filter { it.broadcastReceiver is IdleModeReceiver } }
        // The strategy is taken from the one callback already registered, so the holder acts on
        // the application's own registration.
        val holder = CompositeHolder(registered().single().strategy, connectivityManager, application)

        holder.unregister()
        assertTrue(registered().isEmpty())
        assertTrue(idleReceivers().isEmpty())

        // The receiver is gone now, so unregistering it again fails; that is only logged.
        holder.unregister()
        // An ERROR entry under the tag shows the failure was caught and logged, not thrown.
        assertTrue(ShadowLog.getLogsForTag("ReactiveNetwork").any { it.type == Log.ERROR })
    }
}
