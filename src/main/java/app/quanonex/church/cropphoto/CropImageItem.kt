package app.quanonex.church.cropphoto

import android.net.Uri
import app.quanonex.church.model.LocalImage
import com.squareup.moshi.JsonClass

/**
 * A picture on its way through the crop page; it may come back without a source.
 */
@JsonClass(generateAdapter = true)
data class CropImageItem(
    val uri: Uri?,
    val name: String?,
)

fun LocalImage.toCropImageItem() = CropImageItem(uri, name)

fun CropImageItem.toLocalImage(): LocalImage? {
    val uri = uri ?: return null
    val name = name ?: return null
    return LocalImage(uri, name)
}
