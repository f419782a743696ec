package app.quanonex.church.notifications.push

import org.joda.time.DateTime

/**
 * Keys that group push notifications; the hash of a key is the id of its summary notification.
 */
object PushNotificationGroupKey {
    fun forComments(postId: String) = "comments_$postId"
    fun forLikes(postId: String) = "likes_$postId"
    fun forEventAttendances(eventId: String, eventStart: DateTime) = "event_attendances_${eventId}_${eventStart.millis}"
}
