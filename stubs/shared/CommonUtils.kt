package shared

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

// Stands in for appcompat's AppCompatResources.getDrawable and Sentry's concurrent map copy.
object CommonUtils {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    @JvmStatic
    fun <K, V : Any> newConcurrentHashMap(map: Map<K, V>): Map<K, V> = io.sentry.util.CollectionUtils.newConcurrentHashMap(map)!!
}
