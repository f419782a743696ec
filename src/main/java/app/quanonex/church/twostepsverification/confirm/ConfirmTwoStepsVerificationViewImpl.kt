/*
 * Activity that shows the code form for two-step verification, reading the email from its data
 * source and sending both presses to its delegate.
 */
package app.quanonex.church.twostepsverification.confirm

import android.text.InputType
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl

class ConfirmTwoStepsVerificationViewImpl : DonkeyBaseActivity(), ConfirmTwoStepsVerificationView {

    /**
     * Must be assigned before onCreate, which reads it to build the form text; an unassigned
     * lateinit throws there.
     */
    override lateinit var dataSource: ConfirmTwoStepsVerificationView.DataSource
    override lateinit var delegate: ConfirmTwoStepsVerificationView.Delegate

    private lateinit var codeEditText: EditText

    override fun onCreate() {
        super.onCreate()
        codeEditText = showForm(
            title = getString(R.string.two_steps_verification),
            text = getString(R.string.confirm_account_text, dataSource.email()),
            hint = getString(R.string.confirm_code),
            inputType = InputType.TYPE_CLASS_NUMBER,
            buttonTitle = getString(R.string.confirm_button),
            secondaryButtonTitle = getString(R.string.form_send_again),
        ) {
            // The main button sends the trimmed code; any other clicked view asks for a new code.
            if (it.id == R.id.pageButton) delegate.onConfirmButtonClicked(codeEditText.text.toString().trim()) else delegate.onSendAgainButtonClicked()
        }
    }

    override fun navigateToTwoStepsVerificationEnabledPage() {
        startActivity(TwoStepsVerificationEnabledViewImpl::class, transitionType = TransitionType.PUSH)
        // Finishing this screen removes it, so leaving the enabled page does not come back to the
        // code form.
        finish()
    }
}
