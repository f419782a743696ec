package io.sentry.protocol;

/** Stand-in for Sentry's event/trace id under a shortened name. */
public final class s_2 {

    public static final s_2 EMPTY_ID = new s_2(SentryId.EMPTY_ID);

    private final SentryId id;

    public s_2() {
        this(new SentryId());
    }

    private s_2(SentryId id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
