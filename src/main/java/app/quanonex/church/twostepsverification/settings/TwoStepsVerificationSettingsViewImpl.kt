/*
 * Activity that shows whether two-step verification is on, with a toggle button, both drawn from
 * the data source's state. updateUI maps that state onto the text and the button. onResume asks
 * the delegate to load the state again each time the page shows.
 */
package app.quanonex.church.twostepsverification.settings

import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl

class TwoStepsVerificationSettingsViewImpl : DonkeyBaseActivity(), TwoStepsVerificationSettingsView {

    override lateinit var dataSource: TwoStepsVerificationSettingsView.DataSource
    override lateinit var delegate: TwoStepsVerificationSettingsView.Delegate

    private lateinit var textView: TextView
    /**
     * Looked up by the companion initializeLazyValue on first use, which has to come after
     * showPage has built the page; updateUI in onCreate is the first reader.
     */
    private val toggleButton by lazy { initializeLazyValue(this) as TextView }

    override fun onCreate() {
        super.onCreate()
        textView = showPage(
            title = getString(R.string.two_steps_verification),
            buttonTitle = getString(R.string.turn_on),
        ) { delegate.onToggleButtonClicked() }
        // While the state is still null this shows no text and a disabled button.
        updateUI(false)
    }

    override fun onResume() {
        super.onResume()
        delegate.onViewAppear()
    }

    override fun updateUI(animated: Boolean) {
        // null gives no text and a disabled Turn on button; true gives the on text and an enabled
        // Turn off; false gives the off text and an enabled Turn on.
        val isEnabled = dataSource.isEnabled()
        textView.text = isEnabled?.let { getString(if (it) R.string.two_steps_verification_on else R.string.two_steps_verification_off) }
        toggleButton.isEnabled = isEnabled != null
        toggleButton.setText(if (isEnabled == true) R.string.turn_off else R.string.turn_on)
    }

    override fun navigateToConfirmTwoStepsVerificationPage() {
        startActivity(ConfirmTwoStepsVerificationViewImpl::class, transitionType = TransitionType.PUSH)
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(view: TwoStepsVerificationSettingsViewImpl): Any? = view.requireViewById<TextView>(R.id.pageButton)
    }
}
