package io.sentry.internal.debugmeta;

/**
 * Stand-in under a shortened name for a library's inner forwarding callback: s is the outer object
 * it forwards for (a media source list, or a call that delivers its result on an executor).
 */
public final class c_2 {

    public final Object s;

    public c_2(Object s) {
        this.s = s;
    }
}
