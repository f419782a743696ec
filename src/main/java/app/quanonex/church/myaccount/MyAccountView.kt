/*
 * Contract between the account page and its controller: the view reads the user from dataSource,
 * reports its two buttons to delegate and offers the two navigations those buttons lead to.
 */
package app.quanonex.church.myaccount

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.SignedInUser

interface MyAccountView : DonkeyView {

    interface DataSource {
        fun user(): SignedInUser?
    }

    interface Delegate {
        fun onTwoStepsVerificationButtonClicked()
        fun onDeleteAccountButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateToTwoStepsVerificationSettingsPage()
    fun navigateToDeleteAccountPage()
}
