package com.bumptech.glide;

import android.animation.ValueAnimator;

/**
 * Stand-in for a library class under a shortened name (not a Glide class). Roles: Material
 * StateListAnimator's tuple of state specs and the animator that runs on entering them.
 */
public class c_2 {
    public int[] specs;
    public ValueAnimator animator;

    public c_2(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }
}
