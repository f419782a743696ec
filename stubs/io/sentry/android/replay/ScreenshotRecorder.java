package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.os.Handler;
import io.sentry.SentryOptions;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for sentry-android-replay's screenshot recorder, with the members the capture job reads. */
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

    public static final class MainLooperHandler {

        public final Handler q;

        MainLooperHandler(Handler handler) {
            q = handler;
        }
    }
}
