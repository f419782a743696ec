package app.quanonex.church.twostepsverification.settings

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Turning two-step verification on only asks the server to mail a code; it is on once that code is
 * confirmed. Turning it off takes effect at once.
 */
class TwoStepsVerificationSettingsController(
    private val view: TwoStepsVerificationSettingsView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    TwoStepsVerificationSettingsView.DataSource,
    TwoStepsVerificationSettingsView.Delegate {

    // Null until the server has answered.
    private var isEnabled: Boolean? = null

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun isEnabled(): Boolean? = isEnabled

    override fun onToggleButtonClicked() {
        val isEnabled = isEnabled ?: return
        launch {
            try {
                if (isEnabled) {
                    sessionRepository.disableTwoStepsVerification()
                    this@TwoStepsVerificationSettingsController.isEnabled = false
                    view.notifyDataChanged()
                } else {
                    sessionRepository.enableTwoStepsVerification()
                    view.navigateToConfirmTwoStepsVerificationPage()
                }
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    // Read again on every return, so a code confirmed on the next screen shows here.
    override fun onViewAppear() {
        launch {
            try {
                isEnabled = sessionRepository.getMe().isTwoStepsVerificationEnabled
                view.notifyDataChanged()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
