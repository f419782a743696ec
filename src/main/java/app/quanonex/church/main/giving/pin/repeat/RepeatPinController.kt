package app.quanonex.church.main.giving.pin.repeat

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

/**
 * Saves the chosen PIN on the server once it has been typed the same way twice.
 */
class RepeatPinController(
    private val view: RepeatPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), RepeatPinView.Delegate {

    private var pin = ""

    init {
        view.delegate = this
    }

    override fun onPinChanged(pin: String) {
        this.pin = pin
    }

    override fun onSaveButtonClicked() {
        if (pin != view.parameters?.pin) return view.notifyErrorOccurred(ErrorMessageType.PIN_DOES_NOT_MATCH, null)
        val pin = pin
        launch {
            ActionDispatcher(this@RepeatPinController, 28).invoke(resultOf { givingRepository.setPin(pin) })
        }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: RepeatPinController, value: Any?): Any? {
            if (value is Exception) controller.onErrorOccurred(DonkeyError(value)) else controller.view.navigateToPinConfirmationPage()
            return Unit
        }
    }
}
