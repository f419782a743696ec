package com.bumptech.glide;

import android.animation.ValueAnimator;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.time.UptimeClock;

/** Stand-in under a shortened name for Material StateListAnimator's tuple and (get) a scheduler-config factory. */
public class c_2 {
    public int[] specs;
    public ValueAnimator animator;

    public c_2(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }

    public Object get() {
        return SchedulingConfigModule_ConfigFactory.config(new UptimeClock());
    }
}
