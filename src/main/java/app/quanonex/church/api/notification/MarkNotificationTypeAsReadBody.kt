/*
 * A notification type plus optional group, post, event and from fields, used as items of
 * MarkAsReadBody.notifications; every field except type defaults to null.
 */
package app.quanonex.church.api.notification

import androidx.annotation.Keep

import app.quanonex.church.notifications.NotificationType

@Keep
@Suppress("unused")
@com.squareup.moshi.JsonClass(generateAdapter = true)
class MarkNotificationTypeAsReadBody(
    val type: NotificationType,
    val groupId: String? = null,
    val postId: String? = null,
    val eventId: String? = null,
    val eventStart: String? = null,
    val from: String? = null,
)
