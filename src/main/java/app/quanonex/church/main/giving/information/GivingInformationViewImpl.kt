/*
 * Shows the giving information page with only its title, after storing its parameters for outside
 * reads.
 */
package app.quanonex.church.main.giving.information

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

class GivingInformationViewImpl : DonkeyBaseActivity() {

    var parameters: GivingInformationParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.giving_information))
    }
}
