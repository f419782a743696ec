package app.quanonex.church.main.giving

import android.view.View

/**
 * The two options of the donation-type dialog (Dialogs.showChooseDonationDialog): each hands its
 * type to the dialog's listener.
 */
object SelectDonationTypeDialogContent {

    @JvmStatic
    fun onFirstOptionClick(listener: (DonationType) -> Unit, v: View) = listener(DonationType.ONE_TIME)

    @JvmStatic
    fun onSecondOptionClick(listener: (DonationType) -> Unit, v: View) = listener(DonationType.PERIODIC)
}
