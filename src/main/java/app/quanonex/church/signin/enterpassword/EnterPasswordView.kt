/*
 * Screen contract for password sign-in: the delegate hears each password edit and both button
 * presses, and the screen can open confirmation, password reset or the main page.
 */
package app.quanonex.church.signin.enterpassword

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.signin.SignInParameters

interface EnterPasswordView : DonkeyView {

    interface Delegate {
        fun onPasswordChanged(password: String)
        fun onSignInButtonClicked()
        fun onForgotPasswordButtonClicked()
    }

    var delegate: Delegate

    val parameters: SignInParameters?

    fun navigateToConfirmAccountPage(parameters: SignInParameters)
    fun navigateToForgotPasswordEmailPage(parameters: SignInParameters)
    fun navigateToMainPageOnNewTask()
}
