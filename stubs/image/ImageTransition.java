// Stands in for the image-load hand-off of the image library (package `image`): what a finished load
// gives a view's configureImage / onTransition callback, i.e. the loaded picture.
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
