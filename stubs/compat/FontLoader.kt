/*
 * Drops the last two flags and passes the rest to ResourcesCompat.getFont.
 */
package compat

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.ResourcesCompat.FontCallback

// Stands in for androidx.core's private ResourcesCompat.loadFont, through its public getFont.
object FontLoader {
    @JvmStatic
    fun loadFont(
        context: Context,
        resId: Int,
        value: TypedValue,
        style: Int,
        fontCallback: FontCallback?,
        isRequestFromLayoutInflator: Boolean,
        isCachedOnly: Boolean,
    ): Typeface? = ResourcesCompat.getFont(context, resId, value, style, fontCallback)
}
