package app.quanonex.church.common.ui.popupmenu

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.mvc.TouchPosition

object PopupMenus {

    /**
     * A menu shown at position, a point of the activity's content.
     */
    fun popupMenu(activity: Activity, @MenuRes menuRes: Int, position: TouchPosition, onItemSelected: (MenuItem) -> Unit): PopupMenu {
        val content = activity.contentView
        // The menu hangs from an invisible view put at the position until the menu closes.
        val anchor = View(activity)
        content.addView(anchor, FrameLayout.LayoutParams(1, 1).apply {
            leftMargin = position.x
            topMargin = position.y
        })
        return PopupMenu(activity, anchor).apply {
            inflate(menuRes)
            setOnMenuItemClickListener {
                onItemSelected(it)
                true
            }
            setOnDismissListener { content.removeView(anchor) }
        }
    }
}
