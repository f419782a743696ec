/*
 * Activity that shows the sign-in form and forwards everything to its delegate without keeping the
 * password itself. Each text change invokes one StartTransactionFunction created in onCreate. The
 * companion onPasswordChanged then passes the text on to the delegate, which stores it. The click
 * listener sends the main button to sign-in and any other button to forgot password. The
 * navigation methods start the confirmation, reset or main page as the controller asks.
 */
package app.quanonex.church.signin.enterpassword

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startOnNewTask
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl

class EnterPasswordViewImpl : DonkeyBaseActivity(), EnterPasswordView {

    override lateinit var delegate: EnterPasswordView.Delegate

    override val parameters: SignInParameters? by lazy { readParameters<SignInParameters>() }

    override fun onCreate() {
        super.onCreate()
        // Created once in onCreate and reused for every text change rather than built per
        // keystroke.
        val onPasswordChanged = StartTransactionFunction(this, 12)
        showForm(
            title = getString(R.string.sign_in_title),
            text = parameters?.email,
            hint = getString(R.string.sign_in_password),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            buttonTitle = getString(R.string.sign_in_title),
            secondaryButtonTitle = getString(R.string.forgot_password),
        ) {
            // Neither press carries the password, because the delegate already holds it from the
            // text-change callbacks.
            if (it.id == R.id.pageButton) delegate.onSignInButtonClicked() else delegate.onForgotPasswordButtonClicked()
        }.doAfterTextChanged { onPasswordChanged.invoke(it.toString()) }
    }

    override fun navigateToConfirmAccountPage(parameters: SignInParameters) {
        startPage(ConfirmAccountViewImpl::class, parameters)
    }

    override fun navigateToForgotPasswordEmailPage(parameters: SignInParameters) {
        startPage(ForgotPasswordEmailViewImpl::class, parameters)
    }

    override fun navigateToMainPageOnNewTask() {
        startOnNewTask(MainViewImpl::class)
    }

    companion object {
        @JvmStatic
        fun onPasswordChanged(view: EnterPasswordViewImpl, password: String): Any? {
            // Passes the text untrimmed, so spaces typed into the password are kept.
            view.delegate.onPasswordChanged(password)
            return Unit
        }
    }
}
