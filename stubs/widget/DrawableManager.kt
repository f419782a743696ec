package widget

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.ResourceManagerInternal

// Stands in for appcompat's AppCompatDrawableManager and its resource manager.
class DrawableManager private constructor() {
    val resourceManager = ResourceManager()

    class ResourceManager {
        fun getDrawable(failIfNotKnown: Boolean, context: Context, resId: Int): Drawable? {
            return try {
                // The flag is not passed on, whereas appcompat forwards it to
                // ResourceManagerInternal.
                ResourceManagerInternal.get().getDrawable(context, resId)
            } catch (e: Resources.NotFoundException) {
                if (failIfNotKnown) null else throw e
            }
        }
    }

    companion object {
        private val manager = DrawableManager()

        fun get(): DrawableManager = manager
    }
}
