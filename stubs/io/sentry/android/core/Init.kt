// Stand-in under a shortened name for the lock of Sentry's Android init.
package io.sentry.android.core

import io.sentry.ISentryLifecycleToken
import io.sentry.util.AutoClosableReentrantLock

class U_2 private constructor() {
    private val lock = AutoClosableReentrantLock()

    fun acquire(): ISentryLifecycleToken = lock.acquire()

    companion object {
        @JvmField
        val staticLock = U_2()
    }
}
