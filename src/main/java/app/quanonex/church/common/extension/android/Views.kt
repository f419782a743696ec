/*
 * Extensions on Android views: inflating a layout into a group, running work once after the next
 * layout pass, showing or hiding the soft keyboard, converting dp values, and listing a view's
 * descendants. They also give a view's screen position and adjust its layout params, margins and
 * padding. Each function acts on the receiver alone and keeps no state between calls. The three
 * margin setters share one private helper, which only changes views whose layout params carry
 * margins.
 */
package app.quanonex.church.common.extension.android

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children

fun ViewGroup.addSubview(@LayoutRes layoutResId: Int) {
    LayoutInflater.from(context).inflate(layoutResId, this, true)
}

/**
 * Runs block once, on the next global layout.
 */
fun View.addViewTreeObserver(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before block runs, so it fires for one layout pass only,
            // even if block causes another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

fun View.requestFocusAndShowKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.clearFocusAndHideKeyboard() {
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun View.dp(value: Int): Int = context.dp(value)

fun View.dp(value: Float): Float = value * resources.displayMetrics.density

fun View.drawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

/**
 * Every view below this one, depth first.
 */
fun View.getDescendants(): List<View> {
    if (this !is ViewGroup) return emptyList()
    // Each child comes before its own descendants, so the list is in pre-order. A leaf view or a
    // receiver that is not a group gives an empty list.
    return children.flatMap { sequenceOf(it) + it.getDescendants() }.toList()
}

fun View.getLayoutHeight(): Int = layoutParams.height

fun View.setLayoutHeight(height: Int) {
    // The params are assigned back, not only changed, so the view requests a new layout with the
    // new height.
    layoutParams = layoutParams.apply { this.height = height }
}

fun View.getLocationOnScreen(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}

fun View.onUiThread(block: () -> Unit) {
    // On the main thread block runs at once, before this returns. From any other thread it is
    // queued with post and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else post(block)
}

private fun View.updateMargins(update: ViewGroup.MarginLayoutParams.() -> Unit) {
    // Views whose params have no margins are left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.update()
    layoutParams = params
}

fun View.setMarginTop(marginTop: Int) = updateMargins { topMargin = marginTop }

fun View.setMarginBottom(margin: Int) = updateMargins { bottomMargin = margin }

fun View.setMarginEnd(margin: Int) = updateMargins { marginEnd = margin }

fun View.setPaddingBottom(padding: Int) {
    // Left and right padding are kept as they are, not start and end.
    setPadding(paddingLeft, paddingTop, paddingRight, padding)
}
