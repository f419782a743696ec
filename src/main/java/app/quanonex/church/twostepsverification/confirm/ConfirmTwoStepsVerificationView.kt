/*
 * Screen contract for two-step confirmation: a data source supplies the email to show, a delegate
 * receives both presses, and the screen can open the enabled page.
 */
package app.quanonex.church.twostepsverification.confirm

import app.quanonex.church.donkey.DonkeyView

interface ConfirmTwoStepsVerificationView : DonkeyView {

    interface DataSource {
        fun email(): String?
    }

    interface Delegate {
        fun onConfirmButtonClicked(code: String)
        fun onSendAgainButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateToTwoStepsVerificationEnabledPage()
}
