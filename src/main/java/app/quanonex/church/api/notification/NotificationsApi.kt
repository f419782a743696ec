/*
 * Suspending calls to fetch notifications for a from value, fetch unread notifications and mark
 * notifications read, plus a non-suspending access-token setter.
 */
package app.quanonex.church.api.notification

import androidx.annotation.Keep

import app.quanonex.church.notifications.UnreadNotification

@Keep
interface NotificationsApi {
    suspend fun getNotifications(from: String): NotificationsResponse
    suspend fun getUnReadNotifications(): List<UnreadNotification>
    suspend fun markAsRead(body: MarkAsReadBody): MarkAsReadResponse
    fun setAccessToken(accessToken: String?)
}
