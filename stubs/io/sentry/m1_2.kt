// Stand-in for Sentry's Android init under a shortened name; nothing is sent (no-op transport).
package io.sentry

import io.sentry.android.core.SentryAndroid
import io.sentry.transport.NoOpTransport
import sentrysetup.AndroidOptionsConfigurer

object m1_2 {
    fun init(container: D0_2, configurer: AndroidOptionsConfigurer) {
        SentryAndroid.init(configurer.context, configurer.logger) { options ->
            configurer.configure(options)
            // Sentry's client swaps NoOpTransportFactory for its HTTP transport; this factory it keeps.
            options.setTransportFactory { _, _ -> NoOpTransport.getInstance() }
        }
    }
}

/** Stands in for Sentry's options container under a shortened name; the app only creates it. */
class D0_2(kind: Int)
