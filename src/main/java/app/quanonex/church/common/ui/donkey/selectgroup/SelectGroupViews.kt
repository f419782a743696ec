/*
 * Provides views for picking a group. SelectGroupButton shows one group's picture and name, and
 * SelectGroupListView lists groups as tappable rows. The list stores each row's Group in the row's
 * tag, and handleClick reads it back from the clicked view, so rows must be built by updateWith.
 * Pictures arrive through loadImageTransition, and configureImage puts the loaded drawable into
 * the button's image view.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.glide.loadImageTransition
import app.quanonex.church.model.Group
import app.quanonex.church.model.url
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher
import image.ImageTransition

/**
 * Shows the chosen group: its picture and name.
 */
class SelectGroupButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val nameTextView = TextView(context)

    companion object {
        @JvmStatic
        fun configureImage(button: SelectGroupButton, transition: ImageTransition): Any {
            button.imageView.setImageDrawable(transition.drawable)
            return Unit
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The picture is a fixed 40dp square; the name takes the remaining width, with an 8dp gap.
        addView(imageView, LayoutParams(dp(40), dp(40)))
        addView(nameTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(8) })
    }

    fun updateWith(group: Group) {
        nameTextView.text = group.name
        // Clears the last picture first, so a group with no image, or one still loading, never
        // shows the previous group's picture.
        imageView.setImageDrawable(null)
        group.image?.let { loadImageTransition(it.url, ActionDispatcher(this, 9)) }
    }
}

/**
 * Groups to choose from, one row each; a tap reports the row's group.
 */
class SelectGroupListView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private var onGroupSelected: ((Group) -> Unit)? = null

    companion object {
        @JvmStatic
        fun handleClick(view: SelectGroupListView, clicked: View) {
            // The cast fails for a view whose tag isn't a Group; updateWith sets this tag on every
            // row.
            view.onGroupSelected?.invoke(clicked.tag as Group)
        }
    }

    init {
        orientation = VERTICAL
    }

    fun setOnGroupSelected(listener: (Group) -> Unit) {
        onGroupSelected = listener
    }

    fun updateWith(groups: List<Group>) {
        // Each call rebuilds every row from scratch; an empty list leaves no rows.
        removeAllViews()
        groups.forEach { group ->
            addView(TextView(context).apply {
                text = group.name
                tag = group
                setPadding(dp(16), dp(12), dp(16), dp(12))
                setOnClickListener(ClickDispatcher(this@SelectGroupListView, 11))
            })
        }
    }
}
