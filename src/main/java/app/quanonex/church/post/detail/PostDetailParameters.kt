/*
 * Arguments for opening a post detail page; Moshi generates its JSON adapter.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.post.Post
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostDetailParameters(
    val post: Post,
    val highlightedCommentId: String? = null,
    val isKeyboardVisible: Boolean = false,
)
