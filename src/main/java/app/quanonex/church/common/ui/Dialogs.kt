/*
 * Builds the app's Material alert dialogs. alert gives a builder with a title and a message, and
 * the other functions extend it. confirmation adds two buttons and blocks dismissal, so one of its
 * handlers runs. showChooseDonationDialog suspends the caller until a donation type is picked. The
 * Activity overload of confirmation casts to Context so that the call resolves to the Context
 * version rather than to itself. Callers must still create or show the returned builders; only the
 * donation dialog shows itself.
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.quanonex.church.R
import app.quanonex.church.main.giving.DonationType
import app.quanonex.church.main.giving.DonationTypeClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object Dialogs {

    fun alert(context: Context, title: String? = null, message: String? = null): AlertDialog.Builder =
        MaterialAlertDialogBuilder(context).setTitle(title).setMessage(message)

    /**
     * Not cancelable: one of the two handlers always runs.
     */
    fun confirmation(
        context: Context,
        title: String,
        message: String,
        positiveButtonTitle: String,
        negativeButtonTitle: String,
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: () -> Unit,
    ): AlertDialog.Builder = alert(context, title, message)
        .setPositiveButton(positiveButtonTitle) { _, _ -> onPositiveButtonClicked() }
        .setNegativeButton(negativeButtonTitle) { _, _ -> onNegativeButtonClicked() }
        .setCancelable(false)

    // The same dialog under the parameter names other screens use.
    fun confirmation(
        context: Activity,
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        positiveHandler: () -> Unit,
        negativeHandler: () -> Unit,
    ): AlertDialog.Builder =
        confirmation(context as Context, title, message, positiveButtonText, negativeButtonText, positiveHandler, negativeHandler)

    /**
     * Asks how to give to the fundraiser, once or periodically; resumes with the choice.
     */
    suspend fun showChooseDonationDialog(activity: Activity, fundraiserName: String): DonationType =
        suspendCancellableCoroutine { continuation ->
            val options = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            // Not cancelable, so back presses and outside taps can't close it. The coroutine
            // resumes only from a button or ends by cancellation.
            val dialog = alert(activity, title = fundraiserName).setView(options).setCancelable(false).create()
            // Dismisses the dialog before resuming, so it is gone by the time the caller continues
            // with the choice.
            val onChosen = { donationType: DonationType ->
                dialog.dismiss()
                continuation.resume(donationType)
            }
            // The list order fixes each button's index: 0 for one-time and 1 for periodic. That
            // index goes to DonationTypeClickListener together with onChosen.
            listOf(R.string.common_donation_type_one_time, R.string.common_donation_type_periodic).forEachIndexed { index, title ->
                options.addView(MaterialButton(activity).apply {
                    setText(title)
                    setOnClickListener(DonationTypeClickListener(onChosen, index))
                })
            }
            // If the waiting coroutine is cancelled, the dialog is closed rather than left on
            // screen with nothing waiting for it.
            continuation.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
}
