/*
 * Bottom sheet asking whether to delete a user, answered through a Continuation so a suspending
 * caller can wait for the choice. updateWith sets the message from the user's name.
 * showAndWaitForConfirmation stores the continuation and shows the sheet, and answer resumes it.
 * Delete resumes with true; Cancel or any other dismissal resumes with false.
 */
package app.quanonex.church.user

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.model.User
import app.quanonex.church.model.getName
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Asks whether a user's account is to be deleted; closing the sheet counts as no. */
class DeleteUserSheet(activity: Activity) : BottomSheetDialog(activity) {

    private val messageTextView = TextView(activity).apply { setPadding(48, 48, 48, 24) }
    /**
     * Non-null only while a caller is waiting; answer clears it before resuming.
     */
    private var continuation: Continuation<Boolean>? = null

    init {
        val deleteButton = Button(activity).apply {
            setText(R.string.dialog_button_delete)
            setOnClickListener { answer(true) }
        }
        val cancelButton = Button(activity).apply {
            setText(R.string.forms_cancel)
            setOnClickListener { answer(false) }
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(messageTextView)
            addView(deleteButton)
            addView(cancelButton)
        })
        setOnDismissListener { answer(false) }
    }

    fun updateWith(viewModel: User) {
        messageTextView.text = context.getString(R.string.delete_user_content, viewModel.getName())
    }

    fun showAndWaitForConfirmation(continuation: Continuation<Boolean>) {
        this.continuation = continuation
        show()
    }

    // Resumes the waiting caller once, whichever way the sheet is left.
    private fun answer(isConfirmed: Boolean) {
        val continuation = continuation ?: return
        // Clearing first matters because dismiss fires the dismiss listener. After Delete,
        // answer(true) resumes with true, then dismiss calls answer(false), which finds null and
        // returns.
        this.continuation = null
        continuation.resume(isConfirmed)
        dismiss()
    }
}
