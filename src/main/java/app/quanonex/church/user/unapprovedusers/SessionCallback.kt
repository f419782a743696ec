package app.quanonex.church.user.unapprovedusers

import io.sentry.IScope
import io.sentry.ScopeCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sets [sessionStarted] when the scope already holds a started session, so that Sentry's init does
 * not start a second one.
 */
class SessionCallback(private val sessionStarted: AtomicBoolean, val kind: Int) : ScopeCallback {
    override fun run(scope: IScope) {
        if (scope.session?.started != null) {
            sessionStarted.set(true)
        }
    }
}
