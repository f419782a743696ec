package callbacks;

/** Stand-in for Retrofit's package-private executor-callback call. */
public final class ExecutorCallbackCall {

    public final retrofit2.Call<?> delegate;

    public ExecutorCallbackCall(retrofit2.Call<?> delegate) {
        this.delegate = delegate;
    }
}
