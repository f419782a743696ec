/*
 * Activity that shows two-step verification as on with a single done button, which closes the page
 * through the companion handleClick reached via a ClickDispatcher.
 */
package app.quanonex.church.twostepsverification.enabled

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import dispatch.ClickDispatcher

class TwoStepsVerificationEnabledViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(
            title = getString(R.string.two_steps_verification),
            text = getString(R.string.two_steps_verification_on),
            buttonTitle = getString(R.string.two_steps_verification_done),
            onClickListener = ClickDispatcher(this, 8),
        )
    }

    companion object {
        // Done returns to the settings, which read the new state again.
        @JvmStatic
        fun handleClick(view: TwoStepsVerificationEnabledViewImpl, v: View) {
            // The clicked view is not checked; any click finishes the page.
            view.finish()
        }
    }
}
