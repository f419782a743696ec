package io.sentry.android.core;

/** Stand-in for a sentry-android component under a shortened name; CompositeHolder kind 5 only holds it. */
public final class w_2 {
}
