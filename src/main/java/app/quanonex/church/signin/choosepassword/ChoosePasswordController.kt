/*
 * Reads the sign-in parameters from the view lazily. Saving launches the reset in a coroutine and
 * passes the wrapped result on, and handleResult either reports the error or confirms the change
 * and moves to the enter-password page.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.SignInParameters
import kotlinx.coroutines.launch

/**
 * Sets a new password with the token of a password-reset link.
 */
class ChoosePasswordController(
    private val view: ChoosePasswordView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ChoosePasswordView.Delegate {

    /**
     * Read once on first use. The cast allows the view to have no parameters.
     */
    private val parameters by lazy { initializeLazyValue(this) as SignInParameters? }

    init {
        view.delegate = this
    }

    override fun onSaveButtonClicked(password: String) {
        // Without a token the click does nothing: no request is sent and no message is shown.
        val token = parameters?.token ?: return
        launch {
            StartTransactionFunction(this@ChoosePasswordController, 8)
                .invoke(resultOf { sessionRepository.resetPassword(token, password) })
        }
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(controller: ChoosePasswordController): Any? = controller.view.parameters

        @JvmStatic
        fun handleResult(controller: ChoosePasswordController, value: Any?): Any? {
            // Any value that is not an Exception counts as success, null included.
            if (value is Exception) {
                controller.onErrorOccurred(DonkeyError(value))
            } else {
                controller.view.notifyInformationMessage(InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED, arrayOf())
                // Only the email is carried forward; the reset token is dropped, since it has
                // already been used.
                controller.view.navigateToEnterPasswordPage(SignInParameters(email = controller.parameters?.email))
            }
            return Unit
        }
    }
}
