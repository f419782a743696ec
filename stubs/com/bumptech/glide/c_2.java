package com.bumptech.glide;

import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import io.sentry.hints.i;

/**
 * Stand-in for a library class under a shortened name (not a Glide class). get() is the transport
 * runtime's scheduler-config factory: the default config on the uptime clock.
 */
public class c_2 {

    public Object get() {
        return SchedulingConfigModule_ConfigFactory.config(new i(4));
    }
}
