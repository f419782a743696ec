/*
 * Shows a charity's name and description, with a give button that opens the amount page for that
 * charity.
 */
package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import app.quanonex.church.model.Charity

class CharityDetailViewImpl : DonkeyBaseActivity() {

    val parameters by lazy { readParameters<Charity>() }

    override fun onCreate() {
        super.onCreate()
        // Draws the parameter's charity at once. A later updateWith with the fetched copy redraws
        // the page and rebinds the button to that newer charity.
        parameters?.let(::updateWith)
    }

    fun updateWith(charity: Charity) {
        showPage(charity.name, charity.description, getString(R.string.give_title)) {
            startPage(CharityAmountViewImpl::class, charity)
        }
    }
}
