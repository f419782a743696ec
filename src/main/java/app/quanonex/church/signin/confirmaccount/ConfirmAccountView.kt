/*
 * Screen contract for account confirmation: confirm and send-again presses go to the delegate,
 * which can then open profile creation.
 */
package app.quanonex.church.signin.confirmaccount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.signin.SignInParameters

interface ConfirmAccountView : DonkeyView {

    interface Delegate {
        fun onConfirmButtonClicked(code: String)
        fun onSendAgainButtonClicked()
    }

    var delegate: Delegate

    val parameters: SignInParameters?

    fun navigateToCreateProfilePage()
}
