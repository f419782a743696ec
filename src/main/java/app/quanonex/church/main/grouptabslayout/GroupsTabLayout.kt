/*
 * Draws one selectable text tab per group. updateWith records the selection before anything is
 * rebuilt. updateItems then compares each group's id with that selection to highlight at most one
 * tab. Tapping a tab reports its group to the listener set through setOnGroupSelected.
 */
package app.quanonex.church.main.grouptabslayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.model.Group

/**
 * A strip with a tab for each of the user's groups; a tap selects that group.
 */
class GroupsTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val items = mutableListOf<Group>()
    private var selectedGroup: Group? = null
    /**
     * Read when a tab is tapped, not when it is built, so a listener set later still reaches
     * existing tabs; while null, taps do nothing.
     */
    private var onGroupSelected: ((Group) -> Unit)? = null

    fun setOnGroupSelected(listener: (Group) -> Unit) {
        onGroupSelected = listener
    }

    fun updateWith(groups: List<Group>, selectedGroup: Group?) {
        this.selectedGroup = selectedGroup
        SelectGivingActionFunction(this, groups, 1).invoke()
    }

    companion object {
        @JvmStatic
        fun updateItems(view: GroupsTabLayout, items: List<*>): Any? {
            view.items.clear()
            // Entries that are not a Group, nulls included, are dropped.
            view.items.addAll(items.filterIsInstance<Group>())
            view.removeAllViews()
            for (group in view.items) {
                // Padding is in pixels; every rebuild creates fresh tabs.
                val holder = GroupTabViewHolder(TextView(view.context).apply { setPadding(32, 16, 32, 16) })
                holder.updateWith(group, group.id == view.selectedGroup?.id)
                holder.itemView.setOnClickListener { view.onGroupSelected?.invoke(group) }
                view.addView(holder.itemView)
            }
            return Unit
        }
    }
}
