package app.quanonex.church.api.notification

import com.squareup.moshi.JsonClass

/**
 * The backend's answer to markasread: how many notifications are still unread.
 */
@JsonClass(generateAdapter = true)
data class MarkAsReadResponse(val numberOfUnreadNotifications: Int)
