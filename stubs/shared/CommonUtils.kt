package shared

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

// Stands in for library helpers merged under one name: appcompat's AppCompatResources.getDrawable.
object CommonUtils {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)
}
