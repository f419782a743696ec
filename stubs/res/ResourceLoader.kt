package res

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources

// Stands in for appcompat's AppCompatResources.getColorStateList under the name the app calls.
object ResourceLoader {
    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? = AppCompatResources.getColorStateList(context, resId)
}
