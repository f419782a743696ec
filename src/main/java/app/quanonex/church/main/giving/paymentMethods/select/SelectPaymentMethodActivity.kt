/*
 * Lets the user pay an amount in cents, passed as this page's parameters, either by money transfer
 * or by direct debit. The main button opens the money-transfer page with the same amount. The
 * secondary button opens the IBAN page with it. With no parameters, both buttons do nothing.
 */
package app.quanonex.church.main.giving.paymentMethods.select

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.centsAsCurrency
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher

class SelectPaymentMethodActivity : DonkeyBaseActivity() {

    val parameters by lazy { readParameters<SelectPaymentMethodParameters>() }

    override fun onCreate() {
        super.onCreate()
        showPage(
            getString(R.string.payment_method),
            parameters?.amount?.centsAsCurrency(),
            getString(R.string.money_transfer),
            getString(R.string.direct_debit),
            ClickDispatcher(this, 23),
        )
        // requireViewById throws if the page built no secondary button.
        requireViewById<View>(R.id.pageSecondaryButton).setOnClickListener { ActionDispatcher(this, 27).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun handleClick(activity: SelectPaymentMethodActivity, v: View) {
            val amount = activity.parameters?.amount ?: return
            // The amount is rewrapped in MoneyTransferParameters for the next page.
            activity.navigateToMoneyTransferPage(MoneyTransferParameters(amount), TransitionType.PUSH)
        }

        // The direct-debit button.
        @JvmStatic
        fun handleView(activity: SelectPaymentMethodActivity, v: View): Any? {
            val amount = activity.parameters?.amount ?: return Unit
            // EnterIbanViewImpl reads a bare Long, so the amount is passed unwrapped here.
            activity.startPage(EnterIbanViewImpl::class, amount)
            return Unit
        }
    }
}
