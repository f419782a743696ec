/*
 * Handles the confirmation screen's two actions, confirming a code and asking for the email again,
 * both for the address taken from the screen's parameters. Confirming hands the repository result
 * to a StartTransactionFunction bound to this controller. The companion handleResult turns that
 * value into either an error, or the confirmed message followed by the profile page. Resending
 * reports success with an information message, and any exception goes through onErrorOccurred.
 */
package app.quanonex.church.signin.confirmaccount

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Confirms the account with the code that was mailed to its address. A confirmed account is signed
 * in, so the user goes on to create a profile.
 */
class ConfirmAccountController(
    private val view: ConfirmAccountView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ConfirmAccountView.Delegate {

    /**
     * Read once at construction; missing parameters or a missing email become an empty string
     * rather than null.
     */
    private val email = view.parameters?.email.orEmpty()

    init {
        view.delegate = this
    }

    override fun onConfirmButtonClicked(code: String) {
        // A blank code starts no request at all.
        if (code.isBlank()) return
        launch {
            StartTransactionFunction(this@ConfirmAccountController, 9)
                .invoke(resultOf { sessionRepository.confirmAccount(email, code) })
        }
    }

    override fun onSendAgainButtonClicked() {
        launch {
            try {
                sessionRepository.resendConfirmationEmail(email)
                view.notifyInformationMessage(InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN, arrayOf())
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: ConfirmAccountController, value: Any?): Any? {
            // Any Exception value goes to the shared error handling; every other value, null
            // included, counts as success.
            if (value is Exception) {
                controller.onErrorOccurred(DonkeyError(value))
            } else {
                controller.view.notifyInformationMessage(InformationMessageType.ACCOUNT_CONFIRMED, arrayOf())
                controller.view.navigateToCreateProfilePage()
            }
            return Unit
        }
    }
}
