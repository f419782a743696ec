package emoji;

import android.content.Context;

/** Stand-in for emoji2's background default loader. */
public final class BackgroundDefaultLoader {

    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
