/*
 * Builds a discover-groups card in code: a title and a groups button, each with its own click
 * listener. Both entry points call the same onActionButtonClicked, and only while isEditable is
 * false. setEditable(true) also hides the button, which leaves only the title.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.viewaccess.SharedDiscoverGroupsClickListener

/**
 * The "discover groups" card. While a post is being written it is only shown, not followed.
 */
class SharedDiscoverGroupsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun onDiscoverGroupsClicked(view: SharedDiscoverGroupsView, v: View) {
            // In editable mode the whole card ignores taps as well, not just the hidden button.
            if (!view.isEditable) view.onActionButtonClicked?.invoke()
        }

        @JvmStatic
        fun onGroupsButtonClicked(view: SharedDiscoverGroupsView, v: View) {
            if (!view.isEditable) view.onActionButtonClicked?.invoke()
        }
    }

    private var onActionButtonClicked: (() -> Unit)? = null
    /**
     * Starts false, so taps act until setEditable(true) is called.
     */
    private var isEditable = false
    private val groupsButton = Button(context).apply { setText(R.string.post_view_groups) }

    init {
        orientation = VERTICAL
        addView(TextView(context, null, 0, R.style.PostTitle).apply { setText(R.string.post_discover_groups) })
        addView(groupsButton)
        setOnClickListener(SharedDiscoverGroupsClickListener(this, 0))
        groupsButton.setOnClickListener(SharedDiscoverGroupsClickListener(this, 1))
    }

    fun setEditable(editable: Boolean) {
        isEditable = editable
        groupsButton.isVisible = !editable
    }

    fun setOnActionButtonClicked(listener: () -> Unit) { onActionButtonClicked = listener }
}
