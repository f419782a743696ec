/*
 * One like on a post: who gave it and its LikeType.
 */
package app.quanonex.church.post

import app.quanonex.church.model.LikeType
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLike(
    val user: MinimalUser,
    val type: LikeType,
)
