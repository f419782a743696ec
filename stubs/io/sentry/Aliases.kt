// Shortened names of Sentry types.
package io.sentry

typealias X1_2 = SentryOptions
typealias f1_2 = ScopeType
typealias h = CombinedContextsView
typealias m2_2 = SpanId
typealias d_2 = Breadcrumb
typealias D_2 = Hint
typealias c0_2 = SentryLevel
typealias h2_2 = Session
typealias G1_2 = ISpan
typealias a0_2 = ITransaction
typealias Z0_2 = Scope.IWithSession
typealias a1_2 = Scope.IWithTransaction
