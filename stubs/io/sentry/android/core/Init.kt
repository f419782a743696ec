// Stand-ins under shortened names for two helpers of Sentry's Android init, handing on to
// sentry-android-core.
package io.sentry.android.core

import io.sentry.ISentryLifecycleToken
import io.sentry.util.AutoClosableReentrantLock

// The lock that serialises the init: a() takes it and returns the token whose close() releases it.
class U_2 private constructor() {
    private val lock = AutoClosableReentrantLock()

    fun a(): ISentryLifecycleToken = lock.acquire()

    companion object {
        @JvmField
        val b = U_2()
    }
}

// h() tells whether the process runs with foreground importance.
class t_2 private constructor() {
    companion object {
        @JvmStatic
        fun h(): Boolean = ContextUtils.isForegroundImportance()
    }
}
