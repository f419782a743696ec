package io.sentry.android.core;

/** Stand-in for a sentry-android component under a shortened name. */
public final class w_2 {
}
