package loading;

import android.graphics.Typeface;

/** Stand-in for emoji2's metadata-loader callback. */
public abstract class MetadataLoaderCallback {

    public abstract void onLoaded(Typeface typeface);

    public abstract void onFailed(Throwable throwable);
}
