package io.sentry.internal.debugmeta;

/** Stand-in under a shortened name for a library's inner forwarding callback (s is its outer object). */
public final class c_2 {

    public final Object s;

    public c_2(Object s) {
        this.s = s;
    }
}
