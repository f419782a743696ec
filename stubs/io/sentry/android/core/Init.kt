// Stand-ins under shortened names for two helpers of Sentry's Android init.
package io.sentry.android.core

import io.sentry.ISentryLifecycleToken
import io.sentry.util.AutoClosableReentrantLock

class U_2 private constructor() {
    private val lock = AutoClosableReentrantLock()

    fun a(): ISentryLifecycleToken = lock.acquire()

    companion object {
        @JvmField
        val b = U_2()
    }
}

class t_2 private constructor() {
    companion object {
        fun h(): Boolean = ContextUtils.isForegroundImportance()
    }
}
