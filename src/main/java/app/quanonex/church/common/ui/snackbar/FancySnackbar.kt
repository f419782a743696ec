/*
 * Lays out a message that takes the spare width, plus a MaterialButton added on first use. show
 * fills both and makes the bar visible, and hide only sets it to GONE. The action stored by show
 * runs when the button is clicked, after which the bar hides.
 */
package app.quanonex.church.common.ui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.viewaccess.ViewSupplier
import com.google.android.material.button.MaterialButton
import dispatch.ClickDispatcher

/**
 * A message bar kept in the layout, with an optional action that also closes it.
 */
class FancySnackbar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val messageTextView = TextView(context)
    private val actionButton: MaterialButton by lazy { ViewSupplier(this, 10)() as MaterialButton }
    private var onAction: (() -> Unit)? = null

    companion object {
        /**
         * Wires the button's clicks through a ClickDispatcher with this bar and 14, and appends
         * the button after the message.
         */
        fun initializeLazyValue(view: FancySnackbar): Any? = MaterialButton(view.context).apply {
            setOnClickListener(ClickDispatcher(view, 14))
            view.addView(this)
        }

        @JvmStatic
        fun handleClick(view: FancySnackbar, clicked: View) {
            view.onAction?.invoke()
            view.hide()
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(messageTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun show(message: String, actionTitle: String? = null, onAction: (() -> Unit)? = null) {
        messageTextView.text = message
        // Each show replaces the action; a call without one clears it, so a later click only hides
        // the bar.
        this.onAction = onAction
        actionButton.text = actionTitle
        actionButton.visibility = if (actionTitle != null) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
