// Shortened names of Sentry protocol types.
package io.sentry.protocol

typealias C_2 = User
typealias c_2 = Contexts
typealias m_2 = Request
