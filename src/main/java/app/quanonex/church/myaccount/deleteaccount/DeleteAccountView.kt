/*
 * The delete-account page only reports the typed password to its delegate.
 */
package app.quanonex.church.myaccount.deleteaccount

import app.quanonex.church.donkey.DonkeyView

interface DeleteAccountView : DonkeyView {

    interface Delegate {
        fun onDeleteButtonClicked(password: String)
    }

    var delegate: Delegate
}
