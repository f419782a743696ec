/*
 * Signs in with the email from the screen's parameters and the password the screen reports on
 * every edit, then routes the outcome by server status. The password is held as controller state
 * through onPasswordChanged, so the sign-in press carries no argument and uses whatever was last
 * reported. On success the main page starts on a new task. Forgot password passes the same email
 * on to the reset screen.
 */
package app.quanonex.church.signin.enterpassword

import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.SignInParameters
import kotlinx.coroutines.launch

class EnterPasswordController(
    private val view: EnterPasswordView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), EnterPasswordView.Delegate {

    private val email = view.parameters?.email.orEmpty()
    /**
     * Empty until the first text change arrives from the screen.
     */
    private var password = ""

    init {
        view.delegate = this
    }

    override fun onPasswordChanged(password: String) {
        this.password = password
    }

    override fun onSignInButtonClicked() {
        // Only an empty password is skipped; one made only of spaces is still sent.
        if (password.isEmpty()) return
        launch {
            try {
                sessionRepository.signIn(email, password)
                // Reached only when signIn returns without throwing.
                view.navigateToMainPageOnNewTask()
            } catch (exception: DonkeyApiException) {
                // The server refuses an account whose email address is not confirmed yet, and a wrong password.
                when (exception.statusCode) {
                    403 -> view.navigateToConfirmAccountPage(SignInParameters(email = email))
                    401 -> view.notifyErrorOccurred(ErrorMessageType.INVALID_CURRENT_PASSWORD, exception)
                    else -> onErrorOccurred(DonkeyError(exception))
                }
            }
        }
    }

    override fun onForgotPasswordButtonClicked() {
        // The email travels on so the reset screen can prefill its field.
        view.navigateToForgotPasswordEmailPage(SignInParameters(email = email))
    }
}
