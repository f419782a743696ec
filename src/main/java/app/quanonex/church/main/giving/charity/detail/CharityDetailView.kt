package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity

interface CharityDetailView : DonkeyView {

    val parameters: Charity?

    fun updateWith(charity: Charity)
}
