// Shortened names of Sentry protocol types that this program uses as the Sentry jar serves them.
package io.sentry.protocol

typealias C_2 = User
typealias c_2 = Contexts
typealias m_2 = Request
