package app.quanonex.church.common.extension.widget

import android.content.res.ColorStateList
import android.text.InputFilter
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.google.android.material.textfield.TextInputLayout

/**
 * -1 when no length filter is set.
 */
fun TextView.getMaxLength(): Int = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max ?: -1

/**
 * Replaces the length filter and keeps the others; a negative length removes it.
 */
fun TextView.setMaxLength(maxLength: Int) {
    val others = filters.filterNot { it is InputFilter.LengthFilter }
    filters = (if (maxLength >= 0) others + InputFilter.LengthFilter(maxLength) else others).toTypedArray()
}

fun TextInputLayout.setEndIconDrawable(@DrawableRes drawable: Int, @ColorInt tintColor: Int) {
    setEndIconDrawable(drawable)
    setEndIconTintList(ColorStateList.valueOf(tintColor))
}
