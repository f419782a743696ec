/*
 * Result of a link preview lookup; URL and title are required, description and image URL optional.
 */
package app.quanonex.church.linkpreview

data class LinkPreviewResponse(
    val url: String,
    val title: String,
    val description: String? = null,
    val imageUrl: String? = null,
)
