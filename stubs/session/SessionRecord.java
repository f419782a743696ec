package session;

import io.sentry.Session;

/** Stand-in for Sentry's session pair: the session started and the one ended (or null). */
public final class SessionRecord {

    public SessionRecord(Session current, Session previous) {
    }
}
