/*
 * Screen contract for reset requests: the delegate gets the address and any opened reset token;
 * the screen confirms the send and opens password choice.
 */
package app.quanonex.church.signin.forgotpasswordemail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.signin.SignInParameters

interface ForgotPasswordEmailView : DonkeyView {

    interface Delegate {
        fun onSendButtonClicked(email: String)
        fun onResetLinkOpened(token: String)
    }

    var delegate: Delegate

    val parameters: SignInParameters?

    fun notifyEmailSent()
    fun navigateToChoosePasswordPage(parameters: SignInParameters)
}
