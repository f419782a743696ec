package io.sentry.hints;

import com.google.android.datatransport.runtime.time.UptimeClock;

/**
 * Stand-in under a shortened name for the transport runtime's uptime clock (time since boot).
 * The kind is the merged-class selector of the original; this class has the one role.
 */
public final class i extends UptimeClock {

    public i(int kind) {
    }
}
