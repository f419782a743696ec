/*
 * Body for markAsRead, naming notifications by id or by type; every field has a default, so
 * MarkAsReadBody() is valid.
 */
package app.quanonex.church.api.notification

import androidx.annotation.Keep

@Keep
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class MarkAsReadBody(
    val isFromNotificationCenter: Boolean = false,
    val notificationIds: List<String> = emptyList(),
    val notifications: List<MarkNotificationTypeAsReadBody> = emptyList(),
)
