package io.sentry.internal.debugmeta;

/** Stand-in under a shortened name for a library's inner forwarding callback. */
public final class c_2 {

    public final Object outer;

    public c_2(Object outer) {
        this.outer = outer;
    }
}
