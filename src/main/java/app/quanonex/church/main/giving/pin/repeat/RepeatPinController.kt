/*
 * Saves a PIN only when the repeated entry equals the first, which is passed as the view's
 * parameters. A mismatch shows an error without any request. A match sends the PIN to the API. On
 * success it opens the confirmation page and closes the repeat page; on failure it hands the
 * exception to the error handler.
 */
package app.quanonex.church.main.giving.pin.repeat

import android.content.Intent
import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

class RepeatPinController(
    private val view: RepeatPinViewImpl,
    private val givingApi: GivingApiImpl,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository) {

    /**
     * Updated by the view on every edit; compared as an exact string, so "1234" and "1234 "
     * differ.
     */
    var pin = ""

    init {
        view.controller = this
    }

    fun save() {
        // A null parameter never equals the String pin, so it also counts as a mismatch.
        if (pin != view.parameters) return view.notifyErrorOccurred(ErrorMessageType.PIN_DOES_NOT_MATCH, null)
        // Copied so the request sends the value at tap time, even if the field changes before the
        // coroutine runs.
        val pin = pin
        launch { ActionDispatcher(this@RepeatPinController, 28).invoke(resultOf { givingApi.setPin(pin) }) }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: RepeatPinController, value: Any?): Any? {
            if (value is Exception) return controller.onErrorOccurred(DonkeyError(value))
            // The confirmation page is started before finish, so back from it skips the repeat
            // page.
            controller.view.startActivity(Intent(controller.view, PinConfirmationViewImpl::class.java))
            controller.view.finish()
            return Unit
        }
    }
}
