// Stands in for the image library's load hand-off: the loaded picture.
package image;

import android.graphics.drawable.Drawable;

public final class ImageTransition {
    private final Drawable drawable;

    public ImageTransition(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
