/*
 * Activity for entering the numeric code sent to the address from its parameters. Button presses
 * reach the companion handleClick through a ClickDispatcher, which tells the main button from any
 * other by view id. A new intent is passed to a StartTransactionFunction bound to this activity.
 * The companion handleIntent then fills the field with the link's code and confirms it at once.
 */
package app.quanonex.church.signin.confirmaccount

import android.content.Intent
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import dispatch.ClickDispatcher

class ConfirmAccountViewImpl : DonkeyBaseActivity(), ConfirmAccountView {

    override lateinit var delegate: ConfirmAccountView.Delegate

    override val parameters: SignInParameters? by lazy { readParameters<SignInParameters>() }

    /**
     * Assigned in onCreate; both handleClick and handleIntent read it, so neither may run before
     * onCreate.
     */
    private lateinit var codeEditText: EditText

    override fun onCreate() {
        super.onCreate()
        codeEditText = showForm(
            title = getString(R.string.confirm_account),
            text = getString(R.string.confirm_account_text, parameters?.email),
            hint = getString(R.string.confirm_code),
            inputType = InputType.TYPE_CLASS_NUMBER,
            buttonTitle = getString(R.string.confirm_button),
            secondaryButtonTitle = getString(R.string.form_send_again),
            onClickListener = ClickDispatcher(this, 29),
        )
    }

    // The confirmation link in the email opens this screen again while it waits.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        StartTransactionFunction(this, 10).invoke(intent)
    }

    override fun navigateToCreateProfilePage() {
        startActivity(CreateProfileViewImpl::class, transitionType = TransitionType.PUSH)
    }

    companion object {
        @JvmStatic
        fun handleClick(view: ConfirmAccountViewImpl, v: View) {
            // Only the main page button confirms; any other clicked view is treated as a request
            // for a new email.
            if (v.id == R.id.pageButton) {
                // Spaces around the code are trimmed, so " 4821 " is sent as "4821".
                view.delegate.onConfirmButtonClicked(view.codeEditText.text.toString().trim())
            } else {
                view.delegate.onSendAgainButtonClicked()
            }
        }

        @JvmStatic
        fun handleIntent(view: ConfirmAccountViewImpl, intent: Intent): Any? {
            // An intent with no data, or with no code query parameter, does nothing.
            val code = intent.data?.getQueryParameter("code") ?: return Unit
            view.codeEditText.setText(code)
            // The link's code goes straight to the delegate without trimming; the controller still
            // ignores it when blank.
            view.delegate.onConfirmButtonClicked(code)
            return Unit
        }
    }
}
