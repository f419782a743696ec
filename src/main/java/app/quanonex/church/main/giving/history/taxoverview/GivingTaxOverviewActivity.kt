package app.quanonex.church.main.giving.history.taxoverview

import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityGivingTaxOverviewBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import dispatch.ActionDispatcher
import org.joda.time.DateTime

/**
 * The years to see the donations of, for the tax return: the current year and the two before.
 */
class GivingTaxOverviewActivity : DonkeyBaseActivity(), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private lateinit var binding: ActivityGivingTaxOverviewBinding
    private val year = DateTime.now().year

    override fun onCreate() {
        super.onCreate()
        binding = ActivityGivingTaxOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.givingTaxOverviewRecyclerView.setDataSource(this)
        binding.givingTaxOverviewRecyclerView.setDelegate(this)
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) = 3

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_giving_tax_year

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = BetterViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = "${year - position}"
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        ActionDispatcher(this, 26).invoke(viewHolder.itemView)
    }

    companion object {
        // A year's row: its donations.
        @JvmStatic
        fun handleTextView(activity: GivingTaxOverviewActivity, tv: TextView): Any? {
            activity.navigateToGivingHistoryPage(GivingHistoryParameters(year = tv.text.toString().toInt()), TransitionType.PUSH)
            return Unit
        }
    }
}
