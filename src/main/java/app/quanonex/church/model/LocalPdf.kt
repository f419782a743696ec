package app.quanonex.church.model

import android.graphics.Bitmap
import android.net.Uri
import com.squareup.moshi.JsonClass

/**
 * bitmap is the rendered first page; it stays out of the JSON.
 */
@JsonClass(generateAdapter = true)
data class LocalPdf(
    val uri: Uri,
    val name: String,
    @Transient val bitmap: Bitmap? = null,
) : Media
