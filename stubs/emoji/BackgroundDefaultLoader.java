package emoji;

import android.content.Context;

/** Stand-in for emoji2's background default loader: the context that the emoji font config is looked up for. */
public final class BackgroundDefaultLoader {

    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
