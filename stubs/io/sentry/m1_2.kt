// Stand-in for Sentry's static entry point under a shortened name (init and the current scopes),
// handing on to the real sentry-android-core. Its instances stand for the current scopes. Nothing
// is sent: the ingest server can't be had here, so the transport is Sentry's no-op one.
package io.sentry

import io.sentry.android.core.SentryAndroid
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
        @JvmStatic
        fun c(container: D0_2, configurer: AndroidOptionsConfigurer) {
            SentryAndroid.init(configurer.context, configurer.logger) { options ->
                configurer.configure(options)
                options.setTransportFactory(NoOpTransportFactory.getInstance())
            }
        }

        @JvmStatic
        fun b(): m1_2 = m1_2(Sentry.getCurrentScopes())
    }
}

// Stand-in for Sentry's options container under a shortened name. Kind 6 holds SentryAndroidOptions,
// which SentryAndroid.init creates itself when m1_2.c hands on to it.
class D0_2(val kind: Int)
