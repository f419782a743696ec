package com.bumptech.glide;

import android.animation.ValueAnimator;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import io.sentry.hints.i;

/**
 * Stand-in for a library class under a shortened name (not a Glide class). Roles: Material
 * StateListAnimator's tuple of state specs and the animator that runs on entering them; and, by
 * get(), the transport runtime's scheduler-config factory (the default config on the uptime clock).
 */
public class c_2 {
    public int[] specs;
    public ValueAnimator animator;

    public c_2(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }

    public Object get() {
        return SchedulingConfigModule_ConfigFactory.config(new i(4));
    }
}
