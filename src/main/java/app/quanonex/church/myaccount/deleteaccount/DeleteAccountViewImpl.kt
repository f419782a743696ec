/*
 * Delete-account form with a password field and one button, whose click sends the field's text to
 * delegate.
 */
package app.quanonex.church.myaccount.deleteaccount

import android.text.InputType
import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import dispatch.ClickDispatcher

class DeleteAccountViewImpl : DonkeyBaseActivity(), DeleteAccountView {

    override lateinit var delegate: DeleteAccountView.Delegate

    /**
     * Found on first use, which is the first click, after showForm has built the layout.
     */
    private val passwordEditText by lazy { initializeLazyValue(this) as EditText }

    override fun onCreate() {
        super.onCreate()
        // No secondary button, and the password input type hides the typed characters.
        showForm(
            title = getString(R.string.delete_account),
            text = getString(R.string.delete_account_text),
            hint = getString(R.string.sign_in_password),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            buttonTitle = getString(R.string.delete_account),
            secondaryButtonTitle = null,
            onClickListener = ClickDispatcher(this, 27),
        )
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(view: DeleteAccountViewImpl): Any? = view.requireViewById<EditText>(R.id.pageEditText)

        @JvmStatic
        fun handleClick(view: DeleteAccountViewImpl, v: View) {
            // delegate is lateinit, so it must be set before the first click.
            view.delegate.onDeleteButtonClicked(view.passwordEditText.text.toString())
        }
    }
}
