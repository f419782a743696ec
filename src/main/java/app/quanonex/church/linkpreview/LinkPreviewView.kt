/*
 * Shows a link preview as a vertical stack: an image row, a title line and a URL line. updateWith
 * stores the response, fills both texts and, when the response has an image URL, hands it to
 * loadImageTransition with an ActionDispatcher built from this view. configureImage is the static
 * step that reveals the image view and puts the transition's drawable in it. Taps report the
 * stored response to the listener, unless the view is editable or no response has been stored yet.
 */
package app.quanonex.church.linkpreview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.glide.loadImageTransition
import dispatch.ActionDispatcher
import image.ImageTransition

class LinkPreviewView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun configureImage(view: LinkPreviewView, transition: ImageTransition): Any? {
            view.imageView.visibility = View.VISIBLE
            view.imageView.setImageDrawable(transition.drawable)
            return Unit
        }
    }

    private var onLinkPreviewClicked: ((LinkPreviewResponse) -> Unit)? = null
    private var response: LinkPreviewResponse? = null
    private var isEditable = false

    /**
     * Starts GONE so previews without an image take no space; in this code only configureImage
     * makes it visible.
     */
    private val imageView = ImageView(context).apply { visibility = View.GONE }
    private val titleTextView = TextView(context, null, 0, R.style.PostTitle)
    private val urlTextView = TextView(context, null, 0, R.style.PostText)

    init {
        orientation = VERTICAL
        // The image row is full width and a fixed 120 dp tall.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, dp(120)))
        addView(titleTextView)
        addView(urlTextView)
        setOnClickListener {
            // An editable preview ignores taps, and a tap before the first updateWith does nothing
            // because response is still null.
            if (!isEditable) onLinkPreviewClicked?.invoke(response ?: return@setOnClickListener)
        }
    }

    fun setOnLinkPreviewClicked(listener: (LinkPreviewResponse) -> Unit) { onLinkPreviewClicked = listener }

    fun setEditable(editable: Boolean) { isEditable = editable }

    fun updateWith(state: LinkPreviewState, response: LinkPreviewResponse) {
        this.response = response
        // Until the preview has SUCCEEDED the title line repeats the URL; for example, LOADING
        // shows the URL on both lines.
        titleTextView.text = if (state == LinkPreviewState.SUCCEEDED) response.title else response.url
        urlTextView.text = response.url
        // A null imageUrl skips loading altogether.
        response.imageUrl?.let { loadImageTransition(it, ActionDispatcher(this, 22)) }
    }
}
