package app.quanonex.church.model

import app.quanonex.church.linkpreview.LinkPreviewResponse
import com.squareup.moshi.JsonClass

/**
 * A web link found in a post, with what the backend could read from the page.
 */
@JsonClass(generateAdapter = true)
data class LinkPreview(
    val url: String,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
)

// A link without a title has nothing to show in a preview card.
fun LinkPreview.toWebLinkPreviewResponse(): LinkPreviewResponse? =
    title?.let { LinkPreviewResponse(url, it, description, imageUrl) }
