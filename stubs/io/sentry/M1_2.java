package io.sentry;

import com.google.android.datatransport.TransportScheduleCallback;

/** Stand-in under a shortened name for the transport's schedule callback, as SwitchRunnable's scheduling job takes it. */
public interface M1_2 extends TransportScheduleCallback {
}
