// Stand-in for a connectivity library's receiver of device idle-mode changes.
package idlemode

import android.content.Context
import android.content.Intent
import app.quanonex.church.ConnectivitySubject
import com.google.firebase.messaging.t_2
import connectivity.ApplicationEvent
import receiver.NetworkReceiver

class IdleModeReceiver(private val strategy: t_2) : NetworkReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        (strategy.s as ConnectivitySubject).onNext(ApplicationEvent.create(context))
    }
}
