package io.sentry;

/** Stand-in for Sentry's event under a shortened name. */
public final class B1_2 {

    public MechanismException throwable;

    public static final class MechanismException extends RuntimeException {

        public Throwable throwable;
    }
}
