// Stand-in for the options configuration that Sentry's Android init is given: it carries the logger
// and context that the init needs and applies the app's own settings to the options.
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
