package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.os.Handler;
import io.sentry.SentryOptions;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for sentry-android-replay's screenshot recorder (not on the class path here), with the
 * members that the capture job reads: B marks content changed since the last copy, D whether the
 * last capture succeeded, y is the screenshot bitmap, s the main-looper handler, r the options.
 */
public final class ScreenshotRecorder {

    public final AtomicBoolean B = new AtomicBoolean(true);
    public final AtomicBoolean D = new AtomicBoolean(false);
    public final Bitmap y;
    public final MainLooperHandler s;
    public final SentryOptions r;

    public ScreenshotRecorder(SentryOptions options, Bitmap screenshot, Handler handler) {
        r = options;
        y = screenshot;
        s = new MainLooperHandler(handler);
    }

    /** The handler the pixel copy reports on. */
    public static final class MainLooperHandler {

        public final Handler q;

        MainLooperHandler(Handler handler) {
            q = handler;
        }
    }
}
