package io.sentry;

/**
 * Stand-in for Sentry's client interface under a shortened name: the type of a scope's client.
 * Nothing is sent from here (the ingest server can't be had), so it declares no sending members.
 */
public interface W_2 {
}
