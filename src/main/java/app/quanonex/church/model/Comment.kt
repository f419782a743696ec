/*
 * A post comment parsed by Moshi, with helpers for its author's name, whether it was edited and a
 * notification id.
 */
package app.quanonex.church.model

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Comment(
    val id: String,
    val message: String,
    val canEdit: Boolean = false,
    // Null once the creator's account is gone.
    val creator: MinimalUser? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)

fun Comment.creatorName(context: Context): String = creator?.name ?: context.getString(R.string.unknown_user)

/**
 * Compares the timestamps as text, so a null updatedAt, or one equal to createdAt, means unedited.
 */
val Comment.isEdited: Boolean
    get() = updatedAt != null && updatedAt != createdAt

/**
 * Two different ids can share a hash.
 */
val Comment.notificationId: Int
    get() = id.hashCode()
