/*
 * Serves the code screen for two-step verification with the signed-in user's email and runs its
 * two actions. Both actions go through request, which launches a coroutine and sends any exception
 * to onErrorOccurred. Confirming opens the enabled page only after the repository call returns.
 * Send again repeats the enable call and then shows an information message.
 */
package app.quanonex.church.twostepsverification.confirm

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Confirms the code the server mailed when two-step verification was turned on.
 */
class ConfirmTwoStepsVerificationController(
    private val view: ConfirmTwoStepsVerificationView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    ConfirmTwoStepsVerificationView.DataSource,
    ConfirmTwoStepsVerificationView.Delegate {

    /**
     * Computed by the companion initializeLazyValue on first use, then kept; null when there is no
     * signed-in user.
     */
    private val email by lazy { initializeLazyValue(this) as String? }

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun email(): String? = email

    override fun onConfirmButtonClicked(code: String) {
        // A blank code starts no request.
        if (code.isBlank()) return
        request { sessionRepository.confirmTwoStepsVerification(code); view.navigateToTwoStepsVerificationEnabledPage() }
    }

    override fun onSendAgainButtonClicked() {
        request {
            sessionRepository.enableTwoStepsVerification()
            view.notifyInformationMessage(InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN, arrayOf())
        }
    }

    /**
     * Any exception thrown by the block, including one from navigation or messaging, ends up in
     * onErrorOccurred.
     */
    private fun request(block: suspend () -> Unit) = launch {
        try {
            block()
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(controller: ConfirmTwoStepsVerificationController): Any? =
            controller.sessionRepository.signedInUser?.email
    }
}
