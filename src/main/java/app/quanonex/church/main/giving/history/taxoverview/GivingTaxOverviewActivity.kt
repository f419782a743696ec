/*
 * Lists the current year and the two before it, each as a one-line text row. Tapping a row opens
 * the giving history page for that year. The row's text is the bare year, and handleTextView
 * parses it back into the page parameters.
 */
package app.quanonex.church.main.giving.history.taxoverview

import android.view.View
import android.widget.TextView
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityGivingTaxOverviewBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import dispatch.ActionDispatcher
import org.joda.time.DateTime

class GivingTaxOverviewActivity : DonkeyBaseActivity(), BetterRecyclerView.DataSource {

    /**
     * Fixed when the activity is created: in year Y this is [Y, Y-1, Y-2], newest first.
     */
    private val years = DateTime.now().year.let { (it downTo it - 2).toList() }

    override fun onCreate() {
        super.onCreate()
        val binding = ActivityGivingTaxOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.givingTaxOverviewRecyclerView.setDataSource(this)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) = years.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = android.R.layout.simple_list_item_1

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = BetterViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = "${years[position]}"
        // The listener is set on every bind, replacing the earlier one on a recycled row.
        viewHolder.itemView.setOnClickListener { v -> ActionDispatcher(this, 26).invoke(v) }
    }

    companion object {
        @JvmStatic
        fun handleTextView(activity: GivingTaxOverviewActivity, tv: TextView): Any? {
            // A row reading Y opens the history page with year = Y.
            activity.navigateToGivingHistoryPage(GivingHistoryParameters(year = tv.text.toString().toInt()), TransitionType.PUSH)
            return Unit
        }
    }
}
