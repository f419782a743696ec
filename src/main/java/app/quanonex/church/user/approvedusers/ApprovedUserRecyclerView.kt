/*
 * List of approved users shown as plain text rows, filtered by name and updated with DiffUtil.
 * notifyDataChanged filters the incoming models and diffs them against a snapshot of the current
 * items. It then replaces the backing list through the companion updateItems and dispatches the
 * changes to the built-in adapter. Scrolling also drives an optional elevation on the toolbars
 * registered through addAlternativeToolbars.
 */
package app.quanonex.church.user.approvedusers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.common.extension.android.dp

open class ApprovedUserRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * The adapter reads this list directly, so it changes only together with a dispatched diff in
     * notifyDataChanged.
     */
    private val items = mutableListOf<ApprovedUserListViewModel>()
    private val alternativeToolbars = mutableListOf<View>()
    private var showsElevation = false
    private var onUserClickListener: ((ApprovedUserViewModel) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val textView = TextView(parent.context).apply {
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    setPadding(dp(16), dp(12), dp(16), dp(12))
                }
                return object : ViewHolder(textView) {}
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Rows that are not ApprovedUserViewModel are left unbound.
                val viewModel = items[position] as? ApprovedUserViewModel ?: return
                (holder.itemView as TextView).text = viewModel.user.name
                // The listener is looked up at click time, so one set later still applies to rows
                // already bound.
                holder.itemView.setOnClickListener { onUserClickListener?.invoke(viewModel) }
            }
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateElevation()
        })
    }

    fun addAlternativeToolbars(vararg views: View) {
        alternativeToolbars += views
    }

    fun setShowElevationWhenScrollViewIsBelowToolbar(show: Boolean) {
        showsElevation = show
        updateElevation()
    }

    fun setOnUserClickListener(listener: (ApprovedUserViewModel) -> Unit) {
        onUserClickListener = listener
    }

    fun notifyDataChanged(viewModels: List<ApprovedUserListViewModel>, filter: String) {
        // The filter is trimmed and matched case-insensitively, so " ann " matches "Joanna". An
        // empty filter keeps every user row, and rows of other types are always kept.
        val newItems = viewModels.filter { it !is ApprovedUserViewModel || it.user.name.contains(filter.trim(), ignoreCase = true) }
        // The snapshot is taken before updateItems empties the list, so the diff compares the old
        // rows with the new ones.
        val oldItems = items.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = oldItems[oldPosition] == newItems[newPosition]
            // Items that are equal under data-class equality count as unchanged, so only inserts,
            // removals and moves are dispatched.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = true
        })
        updateItems(this, newItems)
        diff.dispatchUpdatesTo(adapter!!)
    }

    private fun updateElevation() {
        // canScrollVertically(-1) is true once the list has moved away from its top; each
        // registered toolbar then gets 4 dp of elevation, otherwise 0.
        val elevation = if (showsElevation && canScrollVertically(-1)) dp(4).toFloat() else 0f
        alternativeToolbars.forEach { it.elevation = elevation }
    }

    companion object {
        @JvmStatic
        fun updateItems(view: ApprovedUserRecyclerView, items: List<*>): Any? {
            view.items.clear()
            // Only ApprovedUserListViewModel entries are copied from the untyped list; anything
            // else is dropped.
            view.items.addAll(items.filterIsInstance<ApprovedUserListViewModel>())
            return Unit
        }
    }
}
