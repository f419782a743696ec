/*
 * A stored image, known by file key; url is built from key only, never from thumbnailKey.
 */
package app.quanonex.church.model

import app.quanonex.church.api.file.FileApiImpl
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(
    val key: String,
    val thumbnailKey: String? = null,
) : Media

val Image.url: String?
    get() = FileApiImpl.fileUrl(key)
