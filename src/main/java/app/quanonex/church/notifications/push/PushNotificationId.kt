/*
 * Builds a push notification id by hashing the event id, the start millis and the user id.
 */
package app.quanonex.church.notifications.push

import org.joda.time.DateTime

object PushNotificationId {
    fun forEventAttendance(eventId: String, eventStart: DateTime, userId: String): Int =
        "event_attendance_${eventId}_${eventStart.millis}_$userId".hashCode()
}
