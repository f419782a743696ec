package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity

interface CharityAmountView : DonkeyView {

    interface Delegate {
        fun onAmountChanged(amount: String)
        fun onGiveButtonClicked()
    }

    var delegate: Delegate

    val parameters: Charity?

    fun navigateBack()
}
