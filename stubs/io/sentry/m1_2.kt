// Stand-in for Sentry's static entry point under a shortened name; nothing is sent (no-op transport).
package io.sentry

import io.sentry.android.core.SentryAndroid
import io.sentry.transport.NoOpTransport
import sentrysetup.AndroidOptionsConfigurer

class m1_2 private constructor(private val scopes: IScopes) {
    fun h(): SentryOptions = scopes.options

    fun m(callback: ScopeCallback) {
        scopes.configureScope(callback)
    }

    fun k() {
        scopes.startSession()
    }

    companion object {
        fun c(container: D0_2, configurer: AndroidOptionsConfigurer) {
            SentryAndroid.init(configurer.context, configurer.logger) { options ->
                configurer.configure(options)
                // Sentry's client swaps NoOpTransportFactory for its HTTP transport; this factory it keeps.
                options.setTransportFactory { _, _ -> NoOpTransport.getInstance() }
            }
        }

        fun b(): m1_2 = m1_2(Sentry.getCurrentScopes())
    }
}

/** Stands in for Sentry's options container under a shortened name; the app only creates it. */
class D0_2(kind: Int)
