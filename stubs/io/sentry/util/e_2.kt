// Shortened name of Sentry's pair type, without its type arguments.
package io.sentry.util

typealias e_2 = Pair<*, *>
