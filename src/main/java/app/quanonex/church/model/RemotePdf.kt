package app.quanonex.church.model

import com.squareup.moshi.JsonClass

/**
 * A PDF stored on the backend under key. isDownloading is set while PdfRepository fetches it.
 */
@JsonClass(generateAdapter = true)
data class RemotePdf(
    val key: String,
    val name: String,
    val isDownloading: Boolean = false,
) : Media
