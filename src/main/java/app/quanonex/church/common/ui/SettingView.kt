/*
 * Builds a settings row in code: a title read from android:text in XML, followed by a switch.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import dispatch.ClickDispatcher

/**
 * A settings row: its title (android:text) and a switch that a tap on the row turns.
 */
class SettingView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val switch = SwitchMaterial(context)

    companion object {
        @JvmStatic
        fun handleClick(view: SettingView, clicked: View) = view.switch.toggle()
    }

    init {
        val attributes = context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.text))
        // Zero width with weight 1 lets the title take all the space the switch leaves.
        addView(TextView(context).apply { text = attributes.getText(0) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        attributes.recycle()
        addView(switch)
        // A non-clickable switch doesn't take the touch, so taps on it reach the row's listener.
        // handleClick toggles the switch whichever view was clicked.
        switch.isClickable = false
        setOnClickListener(ClickDispatcher(this, 10))
    }
}
