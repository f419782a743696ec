/*
 * Screen contract for two-step settings: the data source reports the state, null while unknown,
 * and the delegate hears toggle presses and each appearance.
 */
package app.quanonex.church.twostepsverification.settings

import app.quanonex.church.donkey.DonkeyView

interface TwoStepsVerificationSettingsView : DonkeyView {

    interface DataSource {
        fun isEnabled(): Boolean?
    }

    interface Delegate {
        fun onToggleButtonClicked()
        fun onViewAppear()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateToConfirmTwoStepsVerificationPage()
}
