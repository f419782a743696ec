/*
 * Saves the profile name for a newly confirmed account and then moves to the main page on a new
 * task. The repository result is handed to a StartTransactionFunction bound to this controller.
 * The companion handleResult sends an Exception to the shared error handling and any other value
 * to navigation.
 */
package app.quanonex.church.signin.createprofile

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

class CreateProfileController(
    private val view: CreateProfileView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), CreateProfileView.Delegate {

    init {
        view.delegate = this
    }

    override fun onSaveButtonClicked(name: String) {
        // Blank names are dropped here, so no request runs for them.
        if (name.isBlank()) return
        launch {
            StartTransactionFunction(this@CreateProfileController, 11)
                .invoke(resultOf { sessionRepository.createProfile(name) })
        }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: CreateProfileController, value: Any?): Any? {
            if (value is Exception) {
                controller.onErrorOccurred(DonkeyError(value))
            } else {
                controller.view.navigateToMainPageOnNewTask()
            }
            return Unit
        }
    }
}
