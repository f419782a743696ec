package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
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
            if (!view.isEditable) view.onActionButtonClicked?.invoke()
        }

        @JvmStatic
        fun onGroupsButtonClicked(view: SharedDiscoverGroupsView, v: View) {
            if (!view.isEditable) view.onActionButtonClicked?.invoke()
        }
    }

    private var onActionButtonClicked: (() -> Unit)? = null
    private var isEditable = false
    private val groupsButton: View

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_shared_discover_groups, this)
        groupsButton = ViewCompat.requireViewById(this, R.id.discover_groups_button)
        setOnClickListener(SharedDiscoverGroupsClickListener(this, 0))
        groupsButton.setOnClickListener(SharedDiscoverGroupsClickListener(this, 1))
    }

    fun setEditable(editable: Boolean) {
        isEditable = editable
        groupsButton.isVisible = !editable
    }

    fun setOnActionButtonClicked(listener: () -> Unit) { onActionButtonClicked = listener }
}
