/*
 * Offers to choose a new PIN. The button asks for confirmation in a dialog. The positive choice
 * opens the PIN entry page and closes this one. The negative choice only closes this one, and
 * nothing is cleared here.
 */
package app.quanonex.church.main.giving.pin.forgot

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.pin.PinViewImpl
import dispatch.ClickDispatcher

class ForgotPinViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.forgot_pin), null, getString(R.string.choose_new_pin), null, ClickDispatcher(this, 25))
    }

    companion object {
        // A new PIN replaces the old one, so the choice is confirmed first.
        @JvmStatic
        fun handleClick(view: ForgotPinViewImpl, v: View) {
            AlertDialog.Builder(view)
                .setMessage(R.string.forgot_pin_confirmation)
                .setPositiveButton(R.string.choose_new_pin) { _, _ -> ForgotPinViewFunction(view, 0).invoke() }
                .setNegativeButton(R.string.keep_pin) { _, _ -> ForgotPinViewFunction(view, 1).invoke() }
                .show()
        }

        @JvmStatic
        fun handleFirstAction(view: ForgotPinViewImpl): Any? {
            // The PIN page is started before finish, so this page leaves the back stack and back
            // from the PIN page skips it.
            view.startActivity(Intent(view, PinViewImpl::class.java))
            view.finish()
            return Unit
        }

        @JvmStatic
        fun handleSecondAction(view: ForgotPinViewImpl): Any? {
            view.finish()
            return Unit
        }
    }
}
