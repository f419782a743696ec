package app.quanonex.church.main.giving.transaction.enteramount

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

class EnterTransactionAmountActivity : DonkeyBaseActivity() {

    var parameters: EnterTransactionAmountParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.give_title))
    }
}
