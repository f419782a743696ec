package io.sentry;

/**
 * Stand-in for Sentry's event under a shortened name: z is the error it reports, kept wrapped
 * with its mechanism; the wrapped throwable is z.r.
 */
public final class B1_2 {

    public MechanismException z;

    /** Stand-in for Sentry's exception-with-mechanism wrapper. */
    public static final class MechanismException extends RuntimeException {

        public Throwable r;
    }
}
