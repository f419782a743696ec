/*
 * Requests a password reset email and, when the emailed link is opened, hands its token on to the
 * password choice page. It remembers the last address submitted and whether a send has already
 * succeeded. A repeat send therefore also shows an information message.
 */
package app.quanonex.church.signin.forgotpasswordemail

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.SignInParameters
import kotlinx.coroutines.launch

class ForgotPasswordEmailController(
    private val view: ForgotPasswordEmailView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ForgotPasswordEmailView.Delegate {

    /**
     * Starts as the parameters' email, possibly null, and is replaced by each non-blank address
     * submitted, even one whose request then fails.
     */
    private var email = view.parameters?.email
    private var isEmailSent = false

    init {
        view.delegate = this
    }

    override fun onSendButtonClicked(email: String) {
        // A blank address starts no request and leaves the stored email unchanged.
        if (email.isBlank()) return
        this.email = email
        launch {
            try {
                sessionRepository.requestPasswordReset(email)
                // A second request tells the user the email went out again.
                if (isEmailSent) {
                    view.notifyInformationMessage(InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN, arrayOf())
                }
                // Set only after the request returns, so a failed first attempt does not count as
                // a send.
                isEmailSent = true
                view.notifyEmailSent()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    override fun onResetLinkOpened(token: String) {
        // The token is paired with the stored address, which stays null if none was passed in or
        // submitted.
        view.navigateToChoosePasswordPage(SignInParameters(email = email, token = token))
    }
}
