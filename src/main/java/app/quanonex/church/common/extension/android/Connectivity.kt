/*
 * Reports whether the active network says it is connected; the result is false when there is no
 * active network.
 */
package app.quanonex.church.common.extension.android

import android.content.Context
import android.net.ConnectivityManager

val Context.hasInternetConnection: Boolean
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
