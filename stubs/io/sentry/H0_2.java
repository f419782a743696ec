package io.sentry;

/** Stand-in for Sentry's no-op client under a shortened name. */
public final class H0_2 implements W_2 {
}
