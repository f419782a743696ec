package app.quanonex.church.post.creatoredit

import app.quanonex.church.main.giving.SharedFundraiser
import app.quanonex.church.model.Group
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedEvent
import app.quanonex.church.post.SharedGroup

/**
 * The parameters required to create/edit a post.
 */
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class CreateOrEditPostParameters(
    val createPostStyle: CreatePostStyle = CreatePostStyle.NORMAL,
    val group: Group? = null,
    val post: Post? = null,
    val fundraiser: SharedFundraiser? = null,
    val sharedPost: Post? = null,
    val sharedEvent: SharedEvent? = null,
    val sharedGroup: SharedGroup? = null,
    val contentType: PostContentType = PostContentType.NORMAL,
    var message: String? = null
)
