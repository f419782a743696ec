// Shortened name of Sentry's pair type, used here without its type arguments.
package io.sentry.util

typealias e_2 = Pair<*, *>
