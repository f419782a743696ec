/*
 * Only holds its constructor's values; unlike sentry-android-replay's recorder, it takes no
 * screenshot.
 */
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.os.Handler;
import io.sentry.SentryOptions;
import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for sentry-android-replay's screenshot recorder, with the members the capture job reads. */
public final class ScreenshotRecorder {

    public final AtomicBoolean contentChanged = new AtomicBoolean(true);
    public final AtomicBoolean lastCaptureSuccessful = new AtomicBoolean(false);
    public final Bitmap screenshot;
    public final MainLooperHandler mainLooperHandler;
    public final SentryOptions options;

    public ScreenshotRecorder(SentryOptions options, Bitmap screenshot, Handler handler) {
        this.options = options;
        this.screenshot = screenshot;
        mainLooperHandler = new MainLooperHandler(handler);
    }

    public static final class MainLooperHandler {

        public final Handler handler;

        MainLooperHandler(Handler handler) {
            this.handler = handler;
        }
    }
}
