/*
 * Shows the signed-in account and routes the page's two buttons. The page first gets the user
 * cached in the session. onViewCreate then asks the server for the current account. handleResult
 * stores a returned SignedInUser and notifies the view, or reports an Exception.
 */
package app.quanonex.church.myaccount

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Shows the signed-in account as the server knows it now, and leads to its security settings.
 */
class MyAccountController(
    private val view: MyAccountView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), MyAccountView.DataSource, MyAccountView.Delegate {

    /**
     * Starts from the session's cached user, so the page has content before the server answers.
     */
    private var user: SignedInUser? = sessionRepository.signedInUser

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun user(): SignedInUser? = user

    override fun onTwoStepsVerificationButtonClicked() = view.navigateToTwoStepsVerificationSettingsPage()

    override fun onDeleteAccountButtonClicked() = view.navigateToDeleteAccountPage()

    override fun onViewCreate() {
        super.onViewCreate()
        launch {
            StartTransactionFunction(this@MyAccountController, 3).invoke(resultOf { sessionRepository.getMe() })
        }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: MyAccountController, value: Any?): Any? {
            // A value that is neither an Exception nor a SignedInUser is ignored, leaving the
            // current user in place.
            when (value) {
                is Exception -> controller.onErrorOccurred(DonkeyError(value))
                is SignedInUser -> {
                    controller.user = value
                    controller.view.notifyDataChanged()
                }
            }
            return Unit
        }
    }
}
