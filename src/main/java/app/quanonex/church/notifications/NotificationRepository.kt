/*
 * Fetches the notification center's first page, and marks one event occurrence's attendance-update
 * notifications as read.
 */
package app.quanonex.church.notifications

import app.quanonex.church.api.notification.MarkAsReadBody
import app.quanonex.church.api.notification.MarkNotificationTypeAsReadBody
import app.quanonex.church.api.notification.NotificationsApi
import org.joda.time.DateTime

class NotificationRepository(private val notificationsApi: NotificationsApi) {

    // The newest page.
    suspend fun getNotifications() = notificationsApi.getNotifications("").notifications

    suspend fun markEventAttendanceUpdatedAsRead(eventId: String, start: DateTime) {
        // Sends a single entry naming the type, the event and the occurrence start, the start
        // written as Joda's ISO 8601 text.
        notificationsApi.markAsRead(
            MarkAsReadBody(
                notifications = listOf(
                    MarkNotificationTypeAsReadBody(
                        NotificationType.EVENT_ATTENDANCE_UPDATED,
                        eventId = eventId,
                        eventStart = start.toString(),
                    )
                )
            )
        )
    }
}
