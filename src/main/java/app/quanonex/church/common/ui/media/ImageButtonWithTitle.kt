/*
 * Builds a vertical column of an icon and a caption from XML attributes, clickable as a whole.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.common.extension.android.dp

/**
 * A round icon (android:src) with a caption (android:text) under it.
 */
class ImageButtonWithTitle @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Lets the whole column take taps, so touches on the icon or the caption don't fall
        // through to views behind it.
        isClickable = true
        // The indices below follow this array: 0 is android:src and 1 is android:text. The
        // attributes must be recycled once both are read.
        val attributes = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.src, android.R.attr.text))
        addView(ImageView(context).apply { setImageDrawable(attributes.getDrawable(0)) }, LayoutParams(dp(48), dp(48)))
        addView(TextView(context).apply {
            gravity = Gravity.CENTER
            text = attributes.getText(1)
        })
        attributes.recycle()
    }
}
