package app.quanonex.church.notifications

import com.squareup.moshi.JsonClass

/**
 * An entry of the notification center. The ids tell what it is about.
 */
@JsonClass(generateAdapter = true)
data class Notification(
    val id: String,
    val type: NotificationType,
    val message: String,
    val createdAt: String,
    val isRead: Boolean = false,
    val groupId: String? = null,
    val postId: String? = null,
    val eventId: String? = null,
    val eventStart: String? = null,
)
