/*
 * Shows a bottom sheet with a vertical layout: a progress bar above a recycler view. Each row
 * shows a user's name and a label. The sheet acts as the recycler's data source and delegate, so
 * every count, bind and tap reads the public rows list. Subclasses send new rows through
 * notifyRowsChanged, which diffs a snapshot of the current rows against the new ones. A tap on a
 * row passes that row's user to the listener set with setOnUserClicked.
 */
package app.quanonex.church.post.likerssheet

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.user.MinimalUser
import com.google.android.material.bottomsheet.BottomSheetDialog

open class UsersSheet(activity: Activity) : BottomSheetDialog(activity), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * As a data class, equality covers both the user and the label, and areContentsTheSame relies
     * on that.
     */
    data class Row(val user: MinimalUser, val label: String)

    class RowViewHolder(itemView: View) : BetterViewHolder(itemView) {
        /**
         * The platform's simple_list_item_2 layout, returned by viewTypeForRow, provides text1 and
         * text2; requireViewById throws if either is missing.
         */
        val nameTextView: TextView = ViewCompat.requireViewById(itemView, android.R.id.text1)
        val labelTextView: TextView = ViewCompat.requireViewById(itemView, android.R.id.text2)
    }

    private class DiffCallback(oldList: List<Row>, newList: List<Row>) : BetterDiffCallback<Row>(oldList, newList) {
        /**
         * Rows match by user id, so the same user with a new label is redrawn in place, not
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].user.id == newList[newItemPosition].user.id
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    }

    val rows = mutableListOf<Row>()
    private var onUserClicked: ((MinimalUser) -> Unit)? = null
    private val activityIndicator = ProgressBar(context)
    private val recyclerView = BetterRecyclerView(context)

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(activityIndicator)
            addView(recyclerView)
        })
        recyclerView.setDataSource(this)
        recyclerView.setDelegate(this)
    }

    fun setOnUserClicked(listener: (MinimalUser) -> Unit) { onUserClicked = listener }

    /**
     * The list is swapped by prepared, between working out the changes and showing them.
     */
    protected fun notifyRowsChanged(newRows: List<Row>, isLoading: Boolean, prepared: () -> Unit) {
        activityIndicator.isVisible = isLoading
        // The toList copy keeps the diff's old list fixed even after prepared swaps the contents
        // of rows.
        recyclerView.notifyDataSetChanged(DiffCallback(rows.toList(), newRows), prepared)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) = rows.size

    /**
     * The layout resource id doubles as the view type, so every row shares one type.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = android.R.layout.simple_list_item_2

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = RowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position past the end of rows leaves the holder as it was, with no exception.
        val row = rows.getOrNull(position) ?: return
        (viewHolder as RowViewHolder).apply {
            nameTextView.text = row.user.name
            labelTextView.text = row.label
        }
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // The return skips the listener when the position has no row.
        onUserClicked?.invoke(rows.getOrNull(position)?.user ?: return)
    }
}
