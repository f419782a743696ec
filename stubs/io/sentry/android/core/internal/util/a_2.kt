// Stand-in under a shortened name for a connectivity library's network callback.
package io.sentry.android.core.internal.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.quanonex.church.ConnectivitySubject
import com.google.firebase.messaging.t_2
import connectivity.ApplicationEvent

class a_2(kind: Int, val strategy: t_2, private val context: Context) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        (strategy.s as ConnectivitySubject).onNext(ApplicationEvent.create(context))
    }

    override fun onLost(network: Network) = onAvailable(network)
}
