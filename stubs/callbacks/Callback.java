package callbacks;

/** Stand-in for Retrofit's call callback, without type arguments. */
public interface Callback {

    void onResponse(ExecutorCallbackCall call, retrofit2.Response<?> response);

    void onFailure(ExecutorCallbackCall call, Throwable throwable);
}
