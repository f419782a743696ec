package app.quanonex.church.api.notification

import app.quanonex.church.notifications.Notification
import com.squareup.moshi.JsonClass

/**
 * One page of notifications; from is the cursor of the next page, null after the last.
 */
@JsonClass(generateAdapter = true)
data class NotificationsResponse(
    val notifications: List<Notification>,
    val from: String?,
)
