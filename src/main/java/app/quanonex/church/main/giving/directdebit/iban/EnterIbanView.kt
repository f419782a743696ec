package app.quanonex.church.main.giving.directdebit.iban

import app.quanonex.church.donkey.DonkeyView

interface EnterIbanView : DonkeyView {

    interface Delegate {
        fun onIbanChanged(iban: String)
        fun onConfirmButtonClicked()
    }

    var delegate: Delegate

    val parameters: EnterIbanParameters?

    fun navigateBack()
}
