// Stand-in for the options configuration that Sentry's Android init is given.
package sentrysetup

import android.content.Context
import io.sentry.ILogger
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

class AndroidOptionsConfigurer(
    val logger: ILogger,
    val context: Context,
    configuration: Sentry.OptionsConfiguration<SentryAndroidOptions>,
) : Sentry.OptionsConfiguration<SentryAndroidOptions> by configuration
