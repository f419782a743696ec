package fonts;

import android.graphics.Typeface;
import java.util.concurrent.ThreadPoolExecutor;
import loading.MetadataLoaderCallback;

/** Stand-in for emoji2's background-loader callback: passes the result on, then shuts the worker down. */
public final class LoadingCallback extends MetadataLoaderCallback {

    private final MetadataLoaderCallback callback;
    private final ThreadPoolExecutor worker;

    public LoadingCallback(MetadataLoaderCallback callback, ThreadPoolExecutor worker) {
        this.callback = callback;
        this.worker = worker;
    }

    /**
     * Unlike emoji2, whose loader callback's onLoaded receives a MetadataRepo, this stub passes a
     * Typeface.
     */
    @Override
    public void onLoaded(Typeface typeface) {
        try {
            callback.onLoaded(typeface);
        } finally {
            worker.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            worker.shutdown();
        }
    }
}
