/*
 * Feeds two lists from one object: profile items as title and value rows, and groups as square
 * picture rows. Every callback picks its data by comparing the passed list with
 * groupsRecyclerView, so any other list gets the item rows. updateWith replaces both data sets and
 * tells both adapters to redraw everything. Taps on group rows go to the listener set by
 * setOnGroupClickListener.
 */
package app.quanonex.church.user.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Group
import app.quanonex.church.model.ProfileItem
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder

class UserDetailRecyclerViews(
    private val context: Context,
    private val itemsRecyclerView: BetterRecyclerView,
    private val groupsRecyclerView: BetterRecyclerView,
) : BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private var items = emptyList<ProfileItem>()
    private var groups = emptyList<Group>()
    private var onGroupClickListener: ((Group) -> Unit)? = null

    fun setOnGroupClickListener(listener: (Group) -> Unit) {
        onGroupClickListener = listener
    }

    fun updateWith(items: List<ProfileItem>, groups: List<Group>) {
        this.items = items
        this.groups = groups
        // A list that has no adapter yet is skipped.
        itemsRecyclerView.adapter?.notifyDataSetChanged()
        groupsRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) =
        if (recyclerView == groupsRecyclerView) groups.size else items.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) =
        if (recyclerView == groupsRecyclerView) R.layout.row_image_with_text_square else R.layout.row_profile_item

    /**
     * The holder class follows the layout chosen in viewTypeForRow, and
     * prepareViewHolderForDisplay dispatches on that class.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        if (viewType == R.layout.row_image_with_text_square) ImageWithTextSquareRowViewHolder(itemView) else BetterViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        if (viewHolder is ImageWithTextSquareRowViewHolder) {
            // A position past the end is ignored instead of throwing.
            val group = groups.getOrNull(position) ?: return
            viewHolder.updateWith(group.image, group.name)
        } else {
            val item = items.getOrNull(position) ?: return
            viewHolder.itemView.requireViewById<TextView>(R.id.titleTextView).text = item.title
            viewHolder.itemView.requireViewById<TextView>(R.id.descriptionTextView).text = item.value
        }
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Taps on item rows do nothing.
        if (recyclerView == groupsRecyclerView) groups.getOrNull(position)?.let { onGroupClickListener?.invoke(it) }
    }
}
