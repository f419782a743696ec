package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.giving.charity.CharityParameters
import app.quanonex.church.model.Charity

interface CharityDetailView : DonkeyView {

    interface DataSource {
        fun charity(): Charity?
    }

    interface Delegate {
        fun onGiveButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: CharityParameters?

    fun navigateToCharityAmountPage(parameters: CharityParameters)
}
