/*
 * Lists the giving actions as buttons under the page title: start a transaction, direct debit,
 * giving history, PIN, and giving information. Each string resource is paired with the action to
 * run. The title is then resolved to text, the action is wrapped as a click listener, and the
 * pairs are shown through showItems, which replaces any buttons already there.
 */
package app.quanonex.church.main.giving.selectaction

import android.content.Intent
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountParameters
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.main.giving.showItems
import app.quanonex.church.main.giving.transaction.start.StartTransactionActivity

class SelectGivingActionViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.giving_actions))
        // The list order is the on-screen button order.
        val actions = listOf(
            R.string.start_transaction to { startActivity(Intent(this, StartTransactionActivity::class.java)) },
            R.string.direct_debit to { navigateToEnterDirectDebitAmountPage(EnterDirectDebitAmountParameters()) },
            R.string.giving_history to { navigateToGivingHistoryPage(null, TransitionType.PUSH) },
            R.string.pin_title to { startActivity(Intent(this, PinViewImpl::class.java)) },
            R.string.giving_information to { navigateToGivingInformationPage(null, TransitionType.PUSH) },
        )
        // Titles are resolved from resources here, so the items carry plain text.
        SelectGivingActionFunction(this, actions.map { (title, action) -> getString(title) to View.OnClickListener { action() } }, 0).invoke()
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun updateItems(view: SelectGivingActionViewImpl, items: List<*>): Any? {
            // The cast is unchecked: an element that is not a CharSequence-to-listener pair throws
            // only when showItems reads it.
            view.showItems(items as List<Pair<CharSequence, View.OnClickListener>>)
            return Unit
        }
    }
}
