package io.sentry.android.core.internal.util;

import android.view.PixelCopy;
import android.view.View;
import io.sentry.SentryLevel;
import io.sentry.android.replay.ScreenshotRecorder;

/** Stand-in under a shortened name for sentry-android-replay's pixel-copy listener. */
public final class j_2 implements PixelCopy.OnPixelCopyFinishedListener {

    private final ScreenshotRecorder recorder;

    public j_2(int kind, ScreenshotRecorder recorder, View root) {
        this.recorder = recorder;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        boolean copied = copyResult == PixelCopy.SUCCESS;
        if (!copied) {
            recorder.options.getLogger().log(SentryLevel.WARNING, "Failed to capture replay recording: %d", copyResult);
        }
        // Success only sets the flag; Sentry also masks views and delivers the screenshot.
        recorder.lastCaptureSuccessful.set(copied);
    }
}
