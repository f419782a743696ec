package io.sentry;

/** Stand-in for Sentry's event under a shortened name. */
public final class B1_2 {

    public MechanismException z;

    public static final class MechanismException extends RuntimeException {

        public Throwable r;
    }
}
