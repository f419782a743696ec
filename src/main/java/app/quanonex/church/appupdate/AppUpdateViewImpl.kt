package app.quanonex.church.appupdate

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage

/**
 * Asks the user to update the app; the button opens its page in the app store.
 */
class AppUpdateViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(
            title = getString(R.string.app_update_title),
            text = getString(R.string.app_update_text),
            buttonTitle = getString(R.string.app_update_button),
        ) { openUrl("market://details?id=$packageName") }
    }
}
