/*
 * Shows the giving history layout with its empty-state message visible. Its list has exactly one
 * row, the balance-and-tax row, and that row's button leads to the tax overview. The data-source
 * methods below describe that single row.
 */
package app.quanonex.church.main.giving.history

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.ActivityGivingHistoryBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryBalanceAndTaxRowViewHolder

/**
 * The donation history in its plainest form: the balance-and-tax row, and the empty state until donations are listed.
 */
class GivingHistoryActivity : DonkeyBaseActivity(), BetterRecyclerView.DataSource {

    /**
     * Read in onCreate and readable from outside; it is null before then.
     */
    var parameters: GivingHistoryParameters? = null
        private set

    private lateinit var binding: ActivityGivingHistoryBinding

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        binding = ActivityGivingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The empty state is shown unconditionally, alongside the one row.
        binding.givingHistoryEmptyStateContainer.visibility = View.VISIBLE
        binding.givingHistoryEmptyStateTitleTextView.setText(R.string.giving_history_empty)
        binding.givingHistoryRecyclerView.setDataSource(this)
    }

    /**
     * Always one row, whatever the parameters hold.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView) = 1

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_giving_history_balance_and_tax

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) =
        GivingHistoryBalanceAndTaxRowViewHolder(itemView)

    /**
     * The balance-and-tax holder needs no per-position data; its button is wired in its own init.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {}
}
