package callbacks;

/**
 * Stand-in for Retrofit's executor-callback call (package-private in Retrofit): the call that it
 * delivers the results of on its callback executor.
 */
public final class ExecutorCallbackCall {

    public final retrofit2.Call<?> delegate;

    public ExecutorCallbackCall(retrofit2.Call<?> delegate) {
        this.delegate = delegate;
    }
}
