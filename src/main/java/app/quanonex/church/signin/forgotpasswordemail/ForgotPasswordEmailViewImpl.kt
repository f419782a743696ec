/*
 * Activity where the user enters the address for a reset email, prefilled from its parameters.
 * Send passes the trimmed address to the delegate, and a successful send replaces the form text
 * with a sent message. A new intent is handed to a StartTransactionFunction bound to this
 * activity. The companion handleIntent then forwards the link's token parameter to the delegate.
 */
package app.quanonex.church.signin.forgotpasswordemail

import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl

class ForgotPasswordEmailViewImpl : DonkeyBaseActivity(), ForgotPasswordEmailView {

    override lateinit var delegate: ForgotPasswordEmailView.Delegate

    override val parameters: SignInParameters? by lazy { readParameters<SignInParameters>() }

    private lateinit var emailEditText: EditText

    override fun onCreate() {
        super.onCreate()
        emailEditText = showForm(
            title = getString(R.string.forgot_password),
            text = getString(R.string.forgot_password_text),
            hint = getString(R.string.sign_in_email),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            buttonTitle = getString(R.string.forgot_password_send),
            secondaryButtonTitle = null,
        ) { delegate.onSendButtonClicked(emailEditText.text.toString().trim()) }
        // The prefill runs after showForm so the field exists; a null email leaves the field
        // empty.
        emailEditText.setText(parameters?.email)
    }

    // The reset link in the email opens this screen again while it waits.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        StartTransactionFunction(this, 13).invoke(intent)
    }

    override fun notifyEmailSent() {
        // Only the text view changes; the field and button are left as they are, so the user can
        // send again.
        requireViewById<TextView>(R.id.pageTextView).setText(R.string.forgot_password_email_sent)
    }

    override fun navigateToChoosePasswordPage(parameters: SignInParameters) {
        startPage(ChoosePasswordViewImpl::class, parameters)
    }

    companion object {
        @JvmStatic
        fun handleIntent(view: ForgotPasswordEmailViewImpl, intent: Intent): Any? {
            // An intent with no data or no token parameter does nothing; a token is passed on
            // untrimmed.
            intent.data?.getQueryParameter("token")?.let { view.delegate.onResetLinkOpened(it) }
            return Unit
        }
    }
}
