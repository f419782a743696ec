/*
 * Shows a message naming tagged users who aren't members, beside a close button, and starts GONE.
 * updateWith fills the message from a string resource, and show makes the view appear at full
 * opacity at once. hide fades the view out, sets it GONE and calls back; the close button does the
 * same with an empty callback.
 */
package app.quanonex.church.common.ui.tagusers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.user.MinimalUser
import app.viewaccess.ViewSupplier
import dispatch.ClickDispatcher

/**
 * Tells that tagged users aren't members of the group; its close button hides it.
 */
class TaggedUserNotAMemberView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val messageTextView: TextView by lazy { ViewSupplier(this, 11)() as TextView }

    companion object {
        /**
         * Inserted at index 0, ahead of the close button from init, with zero width and weight 1
         * so it takes the width the button leaves.
         */
        fun initializeLazyValue(view: TaggedUserNotAMemberView): Any? =
            TextView(view.context).also { view.addView(it, 0, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }

        @JvmStatic
        fun handleClick(view: TaggedUserNotAMemberView, clicked: View) = view.hide {}
    }

    init {
        visibility = View.GONE
        gravity = Gravity.CENTER_VERTICAL
        addView(ImageButton(context).apply {
            setImageResource(R.drawable.ic_close_24)
            contentDescription = context.getString(R.string.common_close)
            setOnClickListener(ClickDispatcher(this@TaggedUserNotAMemberView, 15))
        })
    }

    fun updateWith(users: List<MinimalUser>) {
        // Names are joined with a comma and a space, so users A and B fill the resource's argument
        // with A, B; an empty list gives an empty argument.
        messageTextView.text = context.getString(R.string.common_tagged_users_not_a_member, users.joinToString(", ") { it.name })
    }

    fun show() {
        // Resets alpha because hide leaves it at 0.
        alpha = 1f
        visibility = View.VISIBLE
    }

    fun hide(onEnd: () -> Unit) {
        if (visibility != View.VISIBLE) return onEnd()
        animate().alpha(0f).withEndAction {
            visibility = View.GONE
            onEnd()
        }
    }
}
