/*
 * Defines LetterDiff, a diff callback over strings. It is used to check that BetterRecyclerView
 * shows rows from its data source, applies a diffed update while the source list is swapped, and
 * reports taps by position. BetterViewPagerTest uses the same LetterDiff for its page update.
 */
package app.quanonex.church.common.ui.recyclerview

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.quanonex.church.common.mvc.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Rows of text, matched by their first letter.
 */
class LetterDiff(oldList: List<String>, newList: List<String>) : BetterDiffCallback<String>(oldList, newList) {
    /**
     * Rows are the same item when their first characters match; an empty string has no first
     * character and would throw here.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition][0] == newList[newItemPosition][0]
    /**
     * Equal strings need no rebinding; the same first letter with different text counts as a
     * change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
    /**
     * Every change carries the payload "changed", which the pager test expects appended to the
     * page text.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = "changed"
}

@RunWith(RobolectricTestRunner::class)
class BetterRecyclerViewTest {

    @Test
    fun notifyDataSetChangedSwapsTheRowsBindsTheNewOnesAndReportsRowTaps() {
        val activity = HostActivity.launch()
        val rows = mutableListOf("a", "b")
        val selected = mutableListOf<Int>()
        // With the item animator removed, the diff applies without animations, so the children
        // read after one idle are final.
        val list = BetterRecyclerView(activity).apply { itemAnimator = null }
        val source = object : BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {
            override fun numberOfRows(recyclerView: BetterRecyclerView) = rows.size
            override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = android.R.layout.simple_list_item_1
            override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = BetterViewHolder(itemView)
            override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
                (viewHolder.itemView as TextView).text = rows[position]
            }
            override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
                selected += position
            }
        }
        list.setDataSource(source)
        list.setDelegate(source)
        activity.setContentView(list)
        HostActivity.idle()
        fun shown() = list.children.map { (it as TextView).text.toString() }.toList()
        assertEquals(listOf("a", "b"), shown())

        val newRows = listOf("a", "c", "d")
        // Going from a, b to a, c, d: "a" stays, and since no other first letters match, "b" is
        // removed and "c" and "d" are inserted. The lambda replaces the source rows so that the
        // new positions bind the new texts.
        list.notifyDataSetChanged(LetterDiff(rows.toList(), newRows)) {
            rows.clear()
            rows.addAll(newRows)
        }
        HostActivity.idle()
        assertEquals(listOf("a", "c", "d"), shown())

        // The third child is position 2, which the delegate records.
        list.getChildAt(2).performClick()
        assertEquals(listOf(2), selected)
    }
}
