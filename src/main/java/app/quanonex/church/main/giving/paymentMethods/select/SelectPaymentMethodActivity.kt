package app.quanonex.church.main.giving.paymentMethods.select

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

class SelectPaymentMethodActivity : DonkeyBaseActivity() {

    var parameters: SelectPaymentMethodParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.payment_method))
    }
}
