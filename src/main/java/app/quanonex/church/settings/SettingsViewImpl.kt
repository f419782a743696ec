/*
 * Settings page with two buttons, each pushing another screen.
 */
package app.quanonex.church.settings

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.myaccount.MyAccountViewImpl
import app.quanonex.church.settings.information.InformationViewImpl

class SettingsViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(
            title = getString(R.string.settings_title),
            buttonTitle = getString(R.string.my_account),
            secondaryButtonTitle = getString(R.string.information_title),
        ) {
            // Only the primary button's id opens MyAccount. Any other click, including the
            // secondary button, opens Information.
            startActivity(
                if (it.id == R.id.pageButton) MyAccountViewImpl::class else InformationViewImpl::class,
                transitionType = TransitionType.PUSH,
            )
        }
    }
}
