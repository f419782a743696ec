/*
 * Screen contract for choosing a new password: the typed password goes to the delegate, and the
 * screen can move on to password entry.
 */
package app.quanonex.church.signin.choosepassword

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.signin.SignInParameters

interface ChoosePasswordView : DonkeyView {

    interface Delegate {
        fun onSaveButtonClicked(password: String)
    }

    var delegate: Delegate

    val parameters: SignInParameters?

    fun navigateToEnterPasswordPage(parameters: SignInParameters)
}
