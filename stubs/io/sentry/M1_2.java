package io.sentry;

import com.google.android.datatransport.TransportScheduleCallback;

/** Stand-in under a shortened name for the transport's schedule callback. */
public interface M1_2 extends TransportScheduleCallback {
}
