package io.sentry.hints;

import com.google.android.datatransport.runtime.time.UptimeClock;

/** Stand-in under a shortened name for the transport runtime's uptime clock. */
public final class i extends UptimeClock {

    public i(int kind) {
    }
}
