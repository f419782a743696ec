/*
 * Tells the user the PIN was saved, with a done button that closes the page; RepeatPinController
 * opens this page after a successful save.
 */
package app.quanonex.church.main.giving.pin.confirmation

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import dispatch.ClickDispatcher

class PinConfirmationViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.pin_saved_title), null, getString(R.string.giving_done), null, ClickDispatcher(this, 2))
    }

    companion object {
        @JvmStatic
        fun handleClick(view: PinConfirmationViewImpl, v: View) = view.finish()
    }
}
