package app.quanonex.church.model

import android.graphics.Bitmap
import android.net.Uri
import com.squareup.moshi.JsonClass

// Not Parcelable: the group page saves it as JSON and restores it from JSON.
@JsonClass(generateAdapter = true)
data class LocalImage(
    val uri: Uri,
    val name: String,
) : Media

val LocalImage.compressFormat: Bitmap.CompressFormat
    get() = if (name.endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
