/*
 * Screen contract for profile creation: the delegate receives the name, and the screen can start
 * the main page on a new task.
 */
package app.quanonex.church.signin.createprofile

import app.quanonex.church.donkey.DonkeyView

interface CreateProfileView : DonkeyView {

    interface Delegate {
        fun onSaveButtonClicked(name: String)
    }

    var delegate: Delegate

    fun navigateToMainPageOnNewTask()
}
