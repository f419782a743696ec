/*
 * Deletes the account with the typed password. Success leads to the welcome page; failure goes to
 * onErrorOccurred and the page stays open.
 */
package app.quanonex.church.myaccount.deleteaccount

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Deletes the signed-in account once the user has typed its password. The session ends with it.
 */
class DeleteAccountController(
    private val view: DeleteAccountView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), DeleteAccountView.Delegate {

    init {
        view.delegate = this
    }

    override fun onDeleteButtonClicked(password: String) {
        // An empty field is ignored without a message; whitespace still counts as a password.
        if (password.isEmpty()) return
        launch {
            try {
                sessionRepository.deleteAccount(password)
                view.navigateToWelcomePage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
