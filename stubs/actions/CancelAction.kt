// Stand-in for a connectivity library's action run when the stream is cancelled (RxJava 2 Action).
package actions

import android.content.Context
import android.net.ConnectivityManager
import app.composite.CompositeHolder
import com.google.firebase.messaging.t_2
import io.reactivex.functions.Action

class CancelAction(
    private val strategy: t_2,
    private val connectivityManager: ConnectivityManager,
    private val context: Context,
) : Action {
    override fun run() {
        CompositeHolder(strategy, connectivityManager, context).unregister()
    }
}
