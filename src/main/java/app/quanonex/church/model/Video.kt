/*
 * A video stored on the backend; unlike Image, its thumbnailKey is required.
 */
package app.quanonex.church.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Video(
    val key: String,
    val thumbnailKey: String,
) : Media
