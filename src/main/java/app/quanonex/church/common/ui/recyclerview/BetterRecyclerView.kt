/*
 * Wraps RecyclerView so screens supply rows through DataSource and hear taps through Delegate
 * instead of writing an adapter. The private rowsAdapter forwards every adapter call to the
 * current data source. It treats each view type as a layout resource to inflate, and it calls the
 * holder's prepareForReuse when a row is recycled. Changes are applied either wholesale, with
 * setDataSource and reset, or row by row, with the diff-based notifyDataSetChanged.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows come from a data source: the view type of a row is the layout it inflates.
 */
class BetterRecyclerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : RecyclerView(context, attributeSet) {

    interface DataSource {
        fun numberOfRows(recyclerView: BetterRecyclerView): Int
        fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int
        fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder
        fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int)
    }

    interface Delegate {
        fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {}
    }

    private var dataSource: DataSource? = null
    private var delegate: Delegate? = null

    private val rowsAdapter = object : Adapter<BetterViewHolder>() {
        // Reports zero rows without a data source, so the other adapter calls, which assume one,
        // don't run until it is set.
        override fun getItemCount(): Int = dataSource?.numberOfRows(this@BetterRecyclerView) ?: 0

        override fun getItemViewType(position: Int): Int = dataSource!!.viewTypeForRow(this@BetterRecyclerView, position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetterViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            val holder = dataSource!!.viewHolderForItemView(this@BetterRecyclerView, itemView, viewType)
            itemView.setOnClickListener {
                // The position is read at tap time, since rows can move after binding. NO_POSITION
                // means the row is being removed or its update is pending, and the tap is dropped.
                val position = holder.bindingAdapterPosition
                if (position != NO_POSITION) delegate?.onRowSelected(this@BetterRecyclerView, holder, position)
            }
            return holder
        }

        override fun onBindViewHolder(holder: BetterViewHolder, position: Int) {
            dataSource?.prepareViewHolderForDisplay(this@BetterRecyclerView, holder, position)
        }

        override fun onViewRecycled(holder: BetterViewHolder) = holder.prepareForReuse()
    }

    init {
        // Keeps a layout manager set from XML attributes; otherwise rows stack vertically.
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        adapter = rowsAdapter
    }

    fun setDataSource(dataSource: DataSource?) {
        this.dataSource = dataSource
        rowsAdapter.notifyDataSetChanged()
    }

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    /**
     * The diff is worked out first; prepared then swaps the data source's rows, and the changes
     * are applied to the shown rows.
     */
    fun notifyDataSetChanged(diffCallback: BetterDiffCallback<*>, prepared: () -> Unit) {
        val result = DiffUtil.calculateDiff(diffCallback)
        // prepared must run after the diff and before dispatch. Then the adapter's counts and
        // binds read the new rows when the updates arrive.
        prepared()
        result.dispatchUpdatesTo(rowsAdapter)
    }

    /**
     * Drops every shown and cached row and reads all rows again.
     */
    fun reset() {
        // Clearing the pool makes new rows come from onCreateViewHolder instead of from cached
        // holders.
        recycledViewPool.clear()
        rowsAdapter.notifyDataSetChanged()
    }
}
