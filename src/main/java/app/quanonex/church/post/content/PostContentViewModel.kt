/*
 * Immutable input for PostContentView.updateWith; the defaults describe an empty, viewable post.
 */
package app.quanonex.church.post.content

import app.quanonex.church.post.SharedEvent

data class PostContentViewModel(
    val canViewMessage: Boolean = true,
    val message: String? = null,
    val event: SharedEvent? = null,
)
