package io.sentry;

/** Stand-in for Sentry's client interface under a shortened name; nothing is sent. */
public interface W_2 {
}
