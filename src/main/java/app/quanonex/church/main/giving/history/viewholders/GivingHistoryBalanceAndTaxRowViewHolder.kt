/*
 * Row holder for the balance-and-tax row; its tax-overview button starts the tax overview activity
 * from the button's own context.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.content.Intent
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewActivity
import dispatch.ClickDispatcher

class GivingHistoryBalanceAndTaxRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    init {
        // requireViewById throws if the inflated row lacks this button, so the holder must wrap a
        // row of the balance-and-tax layout.
        itemView.requireViewById<View>(R.id.givingHistoryTaxOverviewButton).setOnClickListener(ClickDispatcher(this, 21))
    }

    companion object {
        // The tax-overview button.
        @JvmStatic
        fun handleClick(holder: GivingHistoryBalanceAndTaxRowViewHolder, v: View) =
            v.context.startActivity(Intent(v.context, GivingTaxOverviewActivity::class.java))
    }
}
