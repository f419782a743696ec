/*
 * Shows a shared group's name and a join or view button. updateWith stores the group and picks the
 * button; the click entry points pass the stored group on and do nothing before one is stored. A
 * tap on the card calls onButtonClicked, while both join and view call onActionButtonClicked.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.model.GroupMemberState
import app.viewaccess.SharedGroupClickListener

class SharedGroupView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun onGroupClicked(view: SharedGroupView, v: View) {
            view.onButtonClicked?.invoke(view.sharedGroup ?: return)
        }

        @JvmStatic
        fun onJoinGroupClicked(view: SharedGroupView, v: View) {
            view.onActionButtonClicked?.invoke(view.sharedGroup ?: return)
        }

        @JvmStatic
        fun onViewGroupClicked(view: SharedGroupView, v: View) {
            view.onActionButtonClicked?.invoke(view.sharedGroup ?: return)
        }
    }

    private var onButtonClicked: ((SharedGroup) -> Unit)? = null
    private var onActionButtonClicked: ((SharedGroup) -> Unit)? = null
    private var sharedGroup: SharedGroup? = null

    private val nameTextView = TextView(context, null, 0, R.style.PostTitle)
    private val actionButton = Button(context)

    init {
        orientation = VERTICAL
        addView(nameTextView)
        addView(actionButton)
        // Only the card's listener is set here; the button's listener is set in updateWith, once
        // membership is known.
        setOnClickListener(SharedGroupClickListener(this, 0))
    }

    fun setOnButtonClicked(listener: (SharedGroup) -> Unit) { onButtonClicked = listener }
    fun setOnActionButtonClicked(listener: (SharedGroup) -> Unit) { onActionButtonClicked = listener }

    fun updateWith(sharedGroup: SharedGroup?, isInverted: Boolean) {
        // A null group leaves the previous content and the stored group in place.
        if (sharedGroup == null) return
        this.sharedGroup = sharedGroup
        nameTextView.text = sharedGroup.name
        // Only APPROVED counts as member; NONE or any other state shows the join text.
        val isMember = sharedGroup.groupMemberState == GroupMemberState.APPROVED
        actionButton.setText(if (isMember) R.string.post_view_group else R.string.post_join_group)
        // The button's listener is replaced on every update, with index 2 for a member and 1
        // otherwise.
        actionButton.setOnClickListener(SharedGroupClickListener(this, if (isMember) 2 else 1))
        setBackgroundResource(if (isInverted) R.color.color_surface_blue else R.color.white)
    }
}
