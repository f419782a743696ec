package callbacks;

/** Stand-in for Retrofit's call callback, without type arguments: told the response or the failure of a call. */
public interface Callback {

    void onResponse(ExecutorCallbackCall call, retrofit2.Response<?> response);

    void onFailure(ExecutorCallbackCall call, Throwable throwable);
}
