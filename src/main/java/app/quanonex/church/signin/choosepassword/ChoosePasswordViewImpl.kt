/*
 * Activity that shows a one-field password form under the email from its parameters and forwards
 * the Save press to its delegate. The form's click listener is a ClickDispatcher bound to this
 * activity, and the companion handleClick reads the field and calls the delegate. That means
 * passwordEditText has to be assigned in onCreate before any click can be handled.
 */
package app.quanonex.church.signin.choosepassword

import android.text.InputType
import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startPage
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import dispatch.ClickDispatcher

class ChoosePasswordViewImpl : DonkeyBaseActivity(), ChoosePasswordView {

    override lateinit var delegate: ChoosePasswordView.Delegate

    /**
     * Read once on first access and then kept; when it is null the form shows no email text.
     */
    override val parameters: SignInParameters? by lazy { readParameters<SignInParameters>() }

    private lateinit var passwordEditText: EditText

    override fun onCreate() {
        super.onCreate()
        passwordEditText = showForm(
            title = getString(R.string.choose_password),
            text = parameters?.email,
            hint = getString(R.string.new_password),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            buttonTitle = getString(R.string.form_save),
            secondaryButtonTitle = null,
            onClickListener = ClickDispatcher(this, 28),
        )
    }

    override fun navigateToEnterPasswordPage(parameters: SignInParameters) {
        startPage(EnterPasswordViewImpl::class, parameters)
    }

    companion object {
        @JvmStatic
        fun handleClick(view: ChoosePasswordViewImpl, v: View) {
            // The password is passed exactly as typed, without trimming, so leading or trailing
            // spaces stay part of it.
            view.delegate.onSaveButtonClicked(view.passwordEditText.text.toString())
        }
    }
}
