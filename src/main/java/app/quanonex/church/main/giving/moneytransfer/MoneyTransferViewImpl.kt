/*
 * Shows money-transfer instructions built from the amount in cents passed as this page's
 * parameters, with a done button that closes the page.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.centsAsCurrency
import dispatch.ClickDispatcher

class MoneyTransferViewImpl : DonkeyBaseActivity() {

    val parameters by lazy { readParameters<MoneyTransferParameters>() }

    override fun onCreate() {
        super.onCreate()
        // Without parameters, the amount in the text is empty; 1999 cents would appear as 19.99 in
        // currency form.
        showPage(
            getString(R.string.money_transfer),
            getString(R.string.money_transfer_text, parameters?.amount?.centsAsCurrency().orEmpty()),
            getString(R.string.giving_done),
            null,
            ClickDispatcher(this, 22),
        )
    }

    companion object {
        @JvmStatic
        fun handleClick(view: MoneyTransferViewImpl, v: View) = view.finish()
    }
}
