package app.quanonex.church.main.giving.directdebit.start

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

class EnterDirectDebitAmountViewImpl : DonkeyBaseActivity() {

    var parameters: EnterDirectDebitAmountParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.direct_debit))
    }
}
