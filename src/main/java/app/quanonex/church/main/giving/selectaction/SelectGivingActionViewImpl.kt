package app.quanonex.church.main.giving.selectaction

import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountParameters
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.main.giving.showItems
import app.quanonex.church.main.giving.transaction.start.StartTransactionActivity

class SelectGivingActionViewImpl : DonkeyBaseActivity() {

    enum class GivingAction(@StringRes val title: Int) {
        START_TRANSACTION(R.string.start_transaction),
        DIRECT_DEBIT(R.string.direct_debit),
        HISTORY(R.string.giving_history),
        PIN(R.string.pin_title),
        INFORMATION(R.string.giving_information),
    }

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.giving_actions))
        SelectGivingActionFunction(this, GivingAction.values().toList(), 0).invoke()
    }

    private fun select(action: GivingAction) = when (action) {
        GivingAction.START_TRANSACTION -> startActivity(Intent(this, StartTransactionActivity::class.java))
        GivingAction.DIRECT_DEBIT -> navigateToEnterDirectDebitAmountPage(EnterDirectDebitAmountParameters())
        GivingAction.HISTORY -> navigateToGivingHistoryPage(null, TransitionType.PUSH)
        GivingAction.PIN -> startActivity(Intent(this, PinViewImpl::class.java))
        GivingAction.INFORMATION -> navigateToGivingInformationPage(null, TransitionType.PUSH)
    }

    companion object {
        @JvmStatic
        fun updateItems(view: SelectGivingActionViewImpl, items: List<*>): Any? {
            view.showItems(items.map { action ->
                action as GivingAction
                view.getString(action.title) to View.OnClickListener { view.select(action) }
            })
            return Unit
        }
    }
}
