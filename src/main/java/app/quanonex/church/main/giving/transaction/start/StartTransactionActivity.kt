/*
 * First giving page, offering four fixed amounts and an other-amount button. A tapped amount goes
 * straight to choosing a payment method. The other-amount button opens the page where the user
 * types an amount.
 */
package app.quanonex.church.main.giving.transaction.start

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.centsAsCurrency
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.showItems

class StartTransactionActivity : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.start_transaction), buttonTitle = getString(R.string.other_amount)) {
            StartTransactionFunction(this, 0).invoke(it)
        }
        // Each row shows one amount as currency and carries its index into AMOUNTS.
        showItems(AMOUNTS.mapIndexed { index, amount -> amount.centsAsCurrency() to StartTransactionClickListener(this, index) })
    }

    private fun start(amount: Long) {
        navigateToSelectPaymentMethodPage(SelectPaymentMethodParameters(amount), TransitionType.PUSH)
    }

    companion object {
        /**
         * Amounts are in cents, so 1000 shows as 10 in the currency. Each handler below reads one
         * fixed index, so this list and those handlers must stay in step.
         */
        private val AMOUNTS = listOf(1000L, 2500L, 5000L, 10000L)

        @JvmStatic
        fun onFirstClick(activity: StartTransactionActivity, v: View) = activity.start(AMOUNTS[0])

        @JvmStatic
        fun onSecondClick(activity: StartTransactionActivity, v: View) = activity.start(AMOUNTS[1])

        @JvmStatic
        fun onThirdClick(activity: StartTransactionActivity, v: View) = activity.start(AMOUNTS[2])

        @JvmStatic
        fun onFourthClick(activity: StartTransactionActivity, v: View) = activity.start(AMOUNTS[3])

        // The other-amount button.
        @JvmStatic
        fun handleViewAction(activity: StartTransactionActivity, v: View): Any? {
            // Opens the amount page with null parameters and returns Unit to the caller.
            activity.navigateToEnterTransactionAmountPage(null, TransitionType.PUSH)
            return Unit
        }
    }
}
