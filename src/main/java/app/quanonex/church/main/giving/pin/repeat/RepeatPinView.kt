package app.quanonex.church.main.giving.pin.repeat

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.giving.pin.PinParameters

interface RepeatPinView : DonkeyView {

    interface Delegate {
        fun onPinChanged(pin: String)
        fun onSaveButtonClicked()
    }

    var delegate: Delegate

    val parameters: PinParameters?

    fun navigateToPinConfirmationPage()
}
