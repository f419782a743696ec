/*
 * An unread notification's id and type, with the optional ids of the group, post or event it
 * concerns.
 */
package app.quanonex.church.notifications

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnreadNotification(
    val id: String,
    val type: NotificationType,
    val groupId: String? = null,
    val postId: String? = null,
    val eventId: String? = null,
    val eventStart: String? = null,
)
