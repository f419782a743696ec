/*
 * Drives a ViewPager through a data source, in the manner of a recycler view. The internal adapter
 * asks the data source for the page count and each page's view type. It then takes a kept holder
 * of that type, or inflates the view-type layout and has the data source wrap it, and has the data
 * source fill it. Destroyed pages go back to the data source and are kept by view type for later
 * pages. shownHolders tracks the attached holders, which currentViewHolder and
 * notifyDataSetChanged search by position. Page selection and scroll state changes are passed on
 * to the delegate.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback

/**
 * A pager whose pages come from a data source, with page views kept for reuse by view type (the
 * layout a page inflates).
 */
class BetterViewPager @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : ViewPager(context, attributeSet) {

    interface DataSource {
        fun numberOfPages(viewPager: BetterViewPager): Int
        /**
         * The value is inflated directly as a layout resource, so it must be a layout id.
         */
        fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int
        fun viewHolderForItemView(viewPager: BetterViewPager, itemView: View, viewType: Int): ViewHolder
        fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: ViewHolder, position: Int)
        /**
         * Called by notifyDataSetChanged with a list holding one change payload.
         */
        fun prepareViewHolderForDisplay(viewPager: BetterViewPager, viewHolder: ViewHolder, position: Int, payloads: MutableList<Any>)
        /**
         * Called after the page's view is removed and before the holder is kept for reuse.
         */
        fun prepareViewHolderForReuse(viewPager: BetterViewPager, viewHolder: ViewHolder)
    }

    interface Delegate {
        fun onPageSelected(viewPager: BetterViewPager, position: Int)
        fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int)
    }

    open class ViewHolder(val itemView: View) {
        /**
         * Stays -1 until the holder is first shown.
         */
        internal var position = -1
        internal var viewType = 0
    }

    var dataSource: DataSource? = null
        set(value) {
            field = value
            // A new data source drops every page and builds the pages again.
            reloadPages()
        }

    var delegate: Delegate? = null

    var currentPage: Int
        get() = currentItem
        set(value) {
            currentItem = value
        }

    val isScrollStateIdle: Boolean
        get() = scrollState == SCROLL_STATE_IDLE

    /**
     * Null when the current page has not been instantiated.
     */
    val currentViewHolder: ViewHolder?
        get() = shownHolders.firstOrNull { it.position == currentItem }

    /**
     * Tracked from the page-change listener below.
     */
    private var scrollState = SCROLL_STATE_IDLE
    /**
     * True only during reloadPages, which makes getItemPosition report every page as gone.
     */
    private var isReloading = false
    private val shownHolders = mutableListOf<ViewHolder>()
    /**
     * Keyed by view type. The holders here are detached and wait to be shown again.
     */
    private val reusableHolders = mutableMapOf<Int, MutableList<ViewHolder>>()

    private val pagesAdapter = object : PagerAdapter() {
        override fun getCount(): Int = dataSource?.numberOfPages(this@BetterViewPager) ?: 0

        // instantiateItem returns the holder, not the view, so the holder's view is compared with
        // the page view.
        override fun isViewFromObject(view: View, item: Any): Boolean = (item as ViewHolder).itemView === view

        // POSITION_NONE makes the ViewPager destroy and recreate every page; otherwise pages stay
        // where they are.
        override fun getItemPosition(item: Any): Int = if (isReloading) POSITION_NONE else POSITION_UNCHANGED

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Pages exist only while getCount is above zero, and that needs a data source.
            val dataSource = dataSource!!
            val viewType = dataSource.viewTypeForPageAt(this@BetterViewPager, position)
            // The last kept holder of the same type is reused. A layout is inflated only when none
            // is kept.
            val holder = reusableHolders[viewType]?.removeLastOrNull()
                ?: dataSource.viewHolderForItemView(
                    this@BetterViewPager, LayoutInflater.from(context).inflate(viewType, container, false), viewType
                ).also { it.viewType = viewType }
            // Reused holders get the new position before they are prepared.
            holder.position = position
            container.addView(holder.itemView)
            shownHolders.add(holder)
            dataSource.prepareViewHolderForDisplay(this@BetterViewPager, holder, position)
            return holder
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            val holder = item as ViewHolder
            container.removeView(holder.itemView)
            shownHolders.remove(holder)
            dataSource?.prepareViewHolderForReuse(this@BetterViewPager, holder)
            // getOrPut creates the list for a type the first time a holder of that type is freed.
            reusableHolders.getOrPut(holder.viewType) { mutableListOf() }.add(holder)
        }
    }

    init {
        // Set in init, so the pager always works through this adapter and callers supply pages
        // through dataSource.
        adapter = pagesAdapter
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                delegate?.onPageSelected(this@BetterViewPager, position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Stored before the delegate is told, so isScrollStateIdle already reflects the
                // new state.
                scrollState = state
                delegate?.onPageScrollStateChanged(this@BetterViewPager, state)
            }
        })
    }

    fun scrollToPageAtIndex(index: Int, animated: Boolean) = setCurrentItem(index, animated)

    /**
     * The diff is worked out first; prepared then swaps the data source's pages. Changed pages in
     * view are prepared again (with the change payload when there is one); inserts, removals and
     * moves reload every page.
     */
    fun notifyDataSetChanged(diffCallback: BetterDiffCallback<*>, prepared: () -> Unit) {
        val result = DiffUtil.calculateDiff(diffCallback)
        prepared()
        // Any insert, removal or move sets this. The recorded changes are then dropped in favour
        // of a full reload.
        var isStructural = false
        val changes = mutableListOf<Pair<IntRange, Any?>>()
        result.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { isStructural = true }
            override fun onRemoved(position: Int, count: Int) { isStructural = true }
            override fun onMoved(fromPosition: Int, toPosition: Int) { isStructural = true }
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                // For example, onChanged(2, 3, p) records positions 2 until 5, that is 2, 3 and 4,
                // with payload p.
                changes.add(position until position + count to payload)
            }
        })
        if (isStructural) return reloadPages()
        for ((range, payload) in changes) {
            // Only holders currently shown are refreshed; pages out of view get the new data when
            // they are next instantiated.
            shownHolders.filter { it.position in range }.forEach { holder ->
                if (payload != null) {
                    // The payload is wrapped in a one-item list for the payload overload.
                    dataSource?.prepareViewHolderForDisplay(this, holder, holder.position, mutableListOf(payload))
                } else {
                    dataSource?.prepareViewHolderForDisplay(this, holder, holder.position)
                }
            }
        }
    }

    private fun reloadPages() {
        isReloading = true
        // ViewPager asks getItemPosition for each page during this call, so the flag can be reset
        // right after it.
        pagesAdapter.notifyDataSetChanged()
        isReloading = false
    }
}
