/*
 * Account page showing the user's name and email, with buttons for two-step verification settings
 * and for account deletion. Taps go to delegate, and updateUI reads dataSource; both are lateinit
 * and must be set before they are used.
 */
package app.quanonex.church.myaccount

import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl

class MyAccountViewImpl : DonkeyBaseActivity(), MyAccountView {

    override lateinit var dataSource: MyAccountView.DataSource
    override lateinit var delegate: MyAccountView.Delegate

    private lateinit var textView: TextView

    override fun onCreate() {
        super.onCreate()
        textView = showPage(
            title = getString(R.string.my_account),
            buttonTitle = getString(R.string.two_steps_verification),
            secondaryButtonTitle = getString(R.string.delete_account),
        ) {
            // Any click not from pageButton counts as the delete button.
            if (it.id == R.id.pageButton) delegate.onTwoStepsVerificationButtonClicked() else delegate.onDeleteAccountButtonClicked()
        }
        // Runs after textView is assigned; dataSource must already be set, or the lateinit read
        // throws.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        // Name and email go on separate lines, with the email omitted when null; no user clears
        // the text.
        textView.text = dataSource.user()?.let { listOfNotNull(it.name, it.email).joinToString("\n") }
    }

    override fun navigateToTwoStepsVerificationSettingsPage() {
        startActivity(TwoStepsVerificationSettingsViewImpl::class, transitionType = TransitionType.PUSH)
    }

    override fun navigateToDeleteAccountPage() {
        startActivity(DeleteAccountViewImpl::class, transitionType = TransitionType.PUSH)
    }
}
