/*
 * Styling helpers for Material snackbars. They reach the message and action text views inside the
 * snackbar's layout by their Material ids. Each one returns the snackbar, so the calls can be
 * chained.
 */
package app.quanonex.church.common.extension.material

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Throws if the snackbar's layout has no view with this id.
 */
private val Snackbar.messageView: TextView
    get() = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!

private val Snackbar.actionView: TextView
    get() = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!

/**
 * The resource is resolved to a color int first because both setters take a color value. Message
 * and action get the same color.
 */
fun Snackbar.setTintColor(@ColorRes colorRes: Int): Snackbar {
    val color = ContextCompat.getColor(context, colorRes)
    setTextColor(color)
    return setActionTextColor(color)
}

fun Snackbar.setIsAllCaps(allCaps: Boolean): Snackbar = apply {
    actionView.isAllCaps = allCaps
}

fun Snackbar.setFont(@FontRes fontRes: Int): Snackbar = apply {
    val typeface = ResourcesCompat.getFont(context, fontRes)
    messageView.typeface = typeface
    actionView.typeface = typeface
}

fun Snackbar.setMaxlines(maxLines: Int): Snackbar = apply {
    messageView.maxLines = maxLines
}
