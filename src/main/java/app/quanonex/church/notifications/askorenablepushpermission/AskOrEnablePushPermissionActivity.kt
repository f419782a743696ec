/*
 * Opens the push-permission page: after the base setup it reads its parameters, which only this
 * class can assign, then shows a page with the notifications title.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage

class AskOrEnablePushPermissionActivity : DonkeyBaseActivity() {

    var parameters: AskOrEnablePushPermissionParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        showPage(getString(R.string.notifications_title))
    }
}
