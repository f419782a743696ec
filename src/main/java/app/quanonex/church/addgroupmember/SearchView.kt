/*
 * Tracks the horizontal center of the reveal and reports text changes as plain strings, with a
 * null text read as empty.
 */
package app.quanonex.church.addgroupmember

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * Search field laid over the toolbar. It opens as a circle growing from the search menu item and
 * closes empty.
 */
class SearchView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var animationCenterX = 0

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }

    fun determineAnimationCenter(activity: Activity, menuItemId: Int) {
        // Posted so the toolbar is laid out before the menu item's position is read. If the item
        // is missing, the center falls back to the field's right edge.
        post {
            val item = activity.findViewById<View>(menuItemId)
            animationCenterX = if (item != null) item.left + item.width / 2 else width
        }
    }

    fun show() {
        visibility = View.VISIBLE
        requestFocus()
        // A circular reveal needs an attached view; otherwise the field just appears.
        if (isAttachedToWindow) {
            ViewAnimationUtils.createCircularReveal(this, animationCenterX, height / 2, 0f, width.toFloat()).start()
        }
    }

    fun hide() {
        // Clearing the text also fires the text-changed listener with an empty string.
        setText("")
        visibility = View.GONE
    }
}
