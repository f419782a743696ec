package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.model.Image
import app.quanonex.church.model.Video
import com.squareup.moshi.JsonClass

/**
 * Images come before videos; initialIndex counts over both.
 */
@JsonClass(generateAdapter = true)
data class FullScreenMediaGalleryParameters(
    val images: List<Image> = emptyList(),
    val videos: List<Video> = emptyList(),
    val initialIndex: Int = 0,
)
