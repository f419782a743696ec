/*
 * Derived values on Post that the post views read: the creator name with a fallback, the media
 * choice by concept state, checks for shared content, and the edit state.
 */
package app.quanonex.church.post

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.model.Church
import app.quanonex.church.model.Media

fun Post.creatorName(context: Context): String = creator?.name ?: context.getString(R.string.unknown_user)

val Post.hasCharities: Boolean
    get() = charities.isNotEmpty()

val Post.imagesAndVideos: List<Media>
    get() = if (isConcept) localImages + localVideos else images + videos

val Post.hasImagesAndVideos: Boolean
    get() = imagesAndVideos.isNotEmpty()

val Post.hasSharedEvent: Boolean
    get() = sharedEvent != null

val Post.hasSharedGroup: Boolean
    get() = sharedGroup != null

val Post.sharedPost: Post?
    get() = sharedPosts.firstOrNull()

val Post.hasSharedPost: Boolean
    get() = sharedPost != null

/**
 * The timestamps are compared as strings: a null updatedAt, or one equal to createdAt, means not
 * edited.
 */
val Post.isEdited: Boolean
    get() = updatedAt != null && updatedAt != createdAt

/**
 * A welcome post carries no text of its own; it greets in the name of the church's group.
 */
fun Post.message(context: Context, church: Church): String? = when (type) {
    PostType.WELCOME -> context.getString(R.string.post_welcome_message, context.getString(church.myChurchGroupNameResourceId))
    else -> message
}
