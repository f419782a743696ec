/*
 * Builds a bottom sheet with a description, a share button and one row per group, and turns a tap
 * into a group share or a platform share chooser. Callers fill it through setDescription,
 * setShareUrl, setGroups and setOnShareInGroupSelected; the description text and shareUrl are read
 * only when a click is handled. The button and every group row get a ClickDispatcher built from
 * this sheet and 13, and handleClick tells them apart by the clicked view's tag.
 */
package app.quanonex.church.common.ui.sheet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.model.Group
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import dispatch.ClickDispatcher

/**
 * Shares a link through another app, or in one of the groups listed.
 */
class ShareSheet(context: Context) : BottomSheetDialog(context) {

    private val descriptionTextView = TextView(context)
    private val groupsTitleTextView = TextView(context).apply { setText(R.string.common_share_sheet_share_in_group) }
    private val groupsLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Starts empty, so without setShareUrl the shared text ends in a bare newline after the
     * description.
     */
    private var shareUrl = ""
    private var onShareInGroupSelected: ((Group) -> Unit)? = null

    companion object {
        /**
         * A group row shares in that group; the share button hands the text and link to another app.
         */
        @JvmStatic
        fun handleClick(sheet: ShareSheet, clicked: View) {
            // Group rows carry their Group as tag (see setGroups); the share button has no tag, so
            // it falls to the send branch.
            val group = clicked.tag as? Group
            if (group != null) {
                sheet.onShareInGroupSelected?.invoke(group)
            } else {
                // With description D and URL U, the text sent is D, a newline, then U.
                val text = "${sheet.descriptionTextView.text}\n${sheet.shareUrl}"
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                sheet.context.startActivity(Intent.createChooser(intent, null))
            }
            // Dismisses in both branches, even when no group listener is set and a group tap does
            // nothing else.
            sheet.dismiss()
        }
    }

    init {
        val padding = context.dp(16)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(descriptionTextView)
            addView(MaterialButton(context).apply {
                setText(R.string.share)
                setOnClickListener(ClickDispatcher(this@ShareSheet, 13))
            })
            addView(groupsTitleTextView)
            addView(groupsLayout)
        })
    }

    fun setDescription(text: String) {
        descriptionTextView.text = text
    }

    fun setGroups(groups: List<Group>) {
        groupsTitleTextView.visibility = if (groups.isEmpty()) View.GONE else View.VISIBLE
        // Cleared first, so a second call replaces the rows instead of adding to them; an empty
        // list also hides the heading above.
        groupsLayout.removeAllViews()
        groups.forEach { group ->
            groupsLayout.addView(TextView(context).apply {
                text = group.name
                tag = group
                setPadding(0, context.dp(12), 0, context.dp(12))
                setOnClickListener(ClickDispatcher(this@ShareSheet, 13))
            })
        }
    }

    fun setShareUrl(url: String) {
        shareUrl = url
    }

    fun setOnShareInGroupSelected(listener: (Group) -> Unit) {
        onShareInGroupSelected = listener
    }
}
