/*
 * Maps the dialog's two option clicks to the listener: the first reports ONE_TIME and the second
 * PERIODIC, and the clicked view is ignored.
 */
package app.quanonex.church.main.giving

import android.view.View

object SelectDonationTypeDialogContent {

    @JvmStatic
    fun onFirstOptionClick(listener: (DonationType) -> Unit, v: View) = listener(DonationType.ONE_TIME)

    @JvmStatic
    fun onSecondOptionClick(listener: (DonationType) -> Unit, v: View) = listener(DonationType.PERIODIC)
}
