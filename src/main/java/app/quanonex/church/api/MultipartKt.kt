package app.quanonex.church.api

import android.graphics.Bitmap
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.compressFormat
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The full-size and thumbnail files of a picture as the two parts "image" and "thumbnail", named
 * after the picture.
 */
fun LocalImage.toImageParts(fullSizeImage: File, thumbnailImage: File): List<MultipartBody.Part> {
    val type = (if (compressFormat == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg").toMediaType()
    return listOf(
        MultipartBody.Part.createFormData("image", name, fullSizeImage.asRequestBody(type)),
        MultipartBody.Part.createFormData("thumbnail", "thumbnail_$name", thumbnailImage.asRequestBody(type)),
    )
}
