/*
 * Drives BetterViewPager with one object acting as both its DataSource and its Delegate, over a
 * mutable list of page strings. After the first layout, page 0 shows its text. A LetterDiff update
 * then rebinds the changed page 1 through the payload overload, and scrolling to that page reports
 * the selection and ends idle.
 */
package app.quanonex.church.common.ui

import android.view.View
import android.widget.TextView
import app.quanonex.church.common.mvc.HostActivity
import app.quanonex.church.common.ui.recyclerview.LetterDiff
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BetterViewPagerTest {

    @Test
    fun pagesComeFromTheDataSourceAndAChangedPageIsPreparedWithItsPayload() {
        val activity = HostActivity.launch()
        val pages = mutableListOf("a1", "b1")
        val selected = mutableListOf<Int>()
        val pager = BetterViewPager(activity)
        // Both prepare methods are implemented. The plain one binds a fresh page; the payload one
        // appends the first payload. The shown text therefore tells which path bound the page.
        val source = object : BetterViewPager.DataSource, BetterViewPager.Delegate {
            override fun numberOfPages(viewPager: BetterViewPager) = pages.size
            override fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int) = android.R.layout.simple_list_item_1
            override fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int) = BetterViewPager.ViewHolder(itemView)
            override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int) {
                (viewHolder.itemView as TextView).text = pages[position]
            }
            override fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder, position: Int, payloads: MutableList<Any>) {
                (viewHolder.itemView as TextView).text = "${pages[position]} ${payloads.first()}"
            }
            override fun prepareViewHolderForReuse(viewPager: BetterViewPager, viewHolder: BetterViewPager.ViewHolder) {}
            override fun onPageSelected(viewPager: BetterViewPager, position: Int) {
                selected += position
            }
            override fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) {}
        }
        pager.dataSource = source
        pager.delegate = source
        activity.setContentView(pager)
        // Idling lets the posted layout pass create and bind the first page before
        // currentViewHolder is read.
        HostActivity.idle()
        fun currentText() = (pager.currentViewHolder!!.itemView as TextView).text.toString()
        assertEquals("a1", currentText())

        // LetterDiff matches "b1" and "b2" by their first letter but finds their contents differ,
        // so page 1 is reported as changed with the "changed" payload. The lambda updates pages so
        // that the rebinding reads "b2".
        pager.notifyDataSetChanged(LetterDiff(pages.toList(), listOf("a1", "b2"))) { pages[1] = "b2" }
        // Scrolling without animation still reports exactly one selection, index 1, and leaves the
        // scroll state idle.
        pager.scrollToPageAtIndex(1, false)
        HostActivity.idle()
        assertEquals(listOf(1), selected)
        assertEquals("b2 changed", currentText())
        assertEquals(true, pager.isScrollStateIdle)
    }
}
