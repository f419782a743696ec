// Stand-in for a connectivity library's event: the state and type of the active network.
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

data class ApplicationEvent(val state: NetworkInfo.State, val type: Int) {
    companion object {
        fun create(context: Context): ApplicationEvent {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.activeNetworkInfo
            return ApplicationEvent(info?.state ?: NetworkInfo.State.DISCONNECTED, info?.type ?: -1)
        }
    }
}
