package app.quanonex.church.main.giving.moneytransfer

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

class MoneyTransferViewImpl : DonkeyBaseActivity() {

    var parameters: MoneyTransferParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.money_transfer))
    }
}
