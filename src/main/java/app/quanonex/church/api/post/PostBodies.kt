/*
 * Request bodies for PostsApiImpl: a comment's message text and the chosen like type.
 */
package app.quanonex.church.api.post

import app.quanonex.church.model.LikeType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommentBody(val message: String)

@JsonClass(generateAdapter = true)
data class LikeBody(val type: LikeType)
