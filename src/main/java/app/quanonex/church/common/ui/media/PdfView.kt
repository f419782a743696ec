/*
 * Shows one PDF attachment in a row: a thumbnail, the name and a small spinner. The two updateWith
 * overloads switch between two kinds of PDF. A local PDF shows its rendered bitmap and isn't
 * tappable. A remote PDF goes to the tap listener unless the view is editable. remotePdf also
 * serves as the tap target, so it must be cleared for local PDFs.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.RemotePdf

/**
 * A PDF attachment: its first page (when rendered) and its name. Tapping a stored PDF opens it,
 * unless the view is editable.
 */
class PdfView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private val thumbnailImageView = ImageView(context)
    private val nameTextView = TextView(context)
    private val progressBar = ProgressBar(context)
    private var remotePdf: RemotePdf? = null
    private var isEditable = false
    private var onPdfButtonClicked: ((RemotePdf) -> Unit)? = null

    init {
        gravity = android.view.Gravity.CENTER_VERTICAL
        addView(thumbnailImageView, LayoutParams(dp(48), dp(48)))
        addView(nameTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(8) })
        addView(progressBar, LayoutParams(dp(24), dp(24)))
        // The spinner starts hidden, and only the remote updateWith can show it.
        progressBar.visibility = View.GONE
        setOnClickListener {
            val pdf = remotePdf
            if (!isEditable && pdf != null) onPdfButtonClicked?.invoke(pdf)
        }
    }

    fun setOnPdfButtonClicked(listener: (RemotePdf) -> Unit) {
        onPdfButtonClicked = listener
    }

    fun setEditable(editable: Boolean) {
        isEditable = editable
    }

    fun updateWith(localPdf: LocalPdf) {
        // Clearing remotePdf makes taps on a local PDF do nothing.
        remotePdf = null
        nameTextView.text = localPdf.name
        thumbnailImageView.setImageBitmap(localPdf.bitmap)
        progressBar.visibility = View.GONE
    }

    /**
     * With showsDownloadProgress, a spinner shows while the PDF downloads.
     */
    fun updateWith(remotePdf: RemotePdf, showsDownloadProgress: Boolean) {
        this.remotePdf = remotePdf
        nameTextView.text = remotePdf.name
        // A remote PDF has no rendered page here, so any bitmap from an earlier PDF is cleared.
        thumbnailImageView.setImageDrawable(null)
        // The spinner needs both the caller's flag and a download in progress.
        progressBar.visibility = if (showsDownloadProgress && remotePdf.isDownloading) View.VISIBLE else View.GONE
    }
}
