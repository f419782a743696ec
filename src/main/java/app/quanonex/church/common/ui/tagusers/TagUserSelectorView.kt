/*
 * Lists taggable users in a BetterRecyclerView that takes its rows and row taps from this view,
 * which starts hidden, white and raised. notifyDataChanged diffs the held list against a new one
 * by user id. show and hide fade the view in and out and call back when done. A row tap hands the
 * matching TagUserViewModel to the listener set with setOnViewModelClicked.
 */
package app.quanonex.church.common.ui.tagusers

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

/**
 * The users that can be tagged for what is being typed; tapping one reports it.
 */
class TagUserSelectorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private val recyclerView = BetterRecyclerView(context)
    private var viewModels: List<TagUserViewModel> = emptyList()
    private var onViewModelClicked: ((TagUserViewModel) -> Unit)? = null

    /**
     * Measured height minus elevation, truncated: a measured height of 400 with elevation 8.6
     * gives 392.
     */
    val heightMinusElevation: Int
        get() = measuredHeight - elevation.toInt()

    val isVisible: Boolean
        get() = visibility == View.VISIBLE

    init {
        visibility = View.GONE
        setBackgroundColor(Color.WHITE)
        elevation = dp(4).toFloat()
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.setDataSource(this)
        recyclerView.setDelegate(this)
    }

    fun setOnViewModelClicked(listener: (TagUserViewModel) -> Unit) {
        onViewModelClicked = listener
    }

    fun notifyDataChanged(viewModels: List<TagUserViewModel>) {
        // The current list goes in as old and the incoming one as new; viewModels is swapped only
        // inside the block handed to notifyDataSetChanged.
        recyclerView.notifyDataSetChanged(DiffCallback(this.viewModels, viewModels)) {
            this.viewModels = viewModels
        }
    }

    fun show(onEnd: () -> Unit) {
        // If the view is already visible, onEnd runs at once with no fade; otherwise alpha drops
        // to 0 first, so the fade always starts from transparent.
        if (isVisible) return onEnd()
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).withEndAction(onEnd)
    }

    fun hide(onEnd: () -> Unit) {
        // GONE is set only after the fade ends, then onEnd runs; alpha stays at 0 until show
        // resets it.
        if (!isVisible) return onEnd()
        animate().alpha(0f).withEndAction {
            visibility = View.GONE
            onEnd()
        }
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    /**
     * One view type for every row; prepareViewHolderForDisplay casts each row view to TextView, so
     * a row view of another class would fail there.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = android.R.layout.simple_list_item_1

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = BetterViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = "@${viewModels[position].user.name}"
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        onViewModelClicked?.invoke(viewModels[position])
    }

    private class DiffCallback(oldList: List<TagUserViewModel>, newList: List<TagUserViewModel>) :
        BetterDiffCallback<TagUserViewModel>(oldList, newList) {
        /**
         * Rows match by user id; areContentsTheSame then compares the whole view model with
         * equals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].user.id == newList[newItemPosition].user.id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
