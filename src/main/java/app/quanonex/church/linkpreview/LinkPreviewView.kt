package app.quanonex.church.linkpreview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.quanonex.church.R
import image.ImageTransition

class LinkPreviewView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun configureImage(view: LinkPreviewView, transition: ImageTransition): Any? {
            view.imageView.visibility = View.VISIBLE
            return Unit
        }
    }

    private var onLinkPreviewClicked: ((LinkPreviewResponse) -> Unit)? = null
    private var response: LinkPreviewResponse? = null
    private var isEditable = false

    private val imageView: ImageView
    private val titleTextView: TextView
    private val urlTextView: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_link_preview, this)
        imageView = ViewCompat.requireViewById(this, R.id.link_preview_image_view)
        titleTextView = ViewCompat.requireViewById(this, R.id.link_preview_title_text_view)
        urlTextView = ViewCompat.requireViewById(this, R.id.link_preview_url_text_view)
        setOnClickListener {
            if (!isEditable) onLinkPreviewClicked?.invoke(response ?: return@setOnClickListener)
        }
    }

    fun setOnLinkPreviewClicked(listener: (LinkPreviewResponse) -> Unit) { onLinkPreviewClicked = listener }

    fun setEditable(editable: Boolean) { isEditable = editable }

    fun updateWith(state: LinkPreviewState, response: LinkPreviewResponse) {
        this.response = response
        titleTextView.text = if (state == LinkPreviewState.SUCCEEDED) response.title else response.url
        urlTextView.text = response.url
    }
}
