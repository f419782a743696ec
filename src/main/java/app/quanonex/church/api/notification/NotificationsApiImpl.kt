/*
 * Implements NotificationsApi with Retrofit. The retrofit instance comes from the BackendClient
 * superclass, which receives the same authorizationInterceptor this class keeps. Each public call
 * wraps the matching nested Api call in withExceptionHandler, and setAccessToken only touches that
 * shared interceptor.
 */
package app.quanonex.church.api.notification

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.notifications.UnreadNotification

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
class NotificationsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), NotificationsApi {

    /**
     * Built once, at construction. This works because BackendClient's constructor, which provides
     * retrofit, runs before this initializer.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun getNotifications(from: String) = withExceptionHandler {
        api.getNotifications(
            from,
            listOf(
                "COMMENT_ON_POST",
                "POST_LIKED",
                "POST_PLACED_IN_GROUP",
                "USER_ACCESS_DENIED_TO_GROUP",
                "USER_ACCESS_GRANTED_TO_GROUP",
                "USER_ADDED_TO_GROUP",
                "USER_APPROVED",
                "USER_REGISTERED",
                "USER_REQUESTED_ACCESS_TO_GROUP",
                "EVENT_ATTENDANCE_UPDATED",
            )
        )
    }

    override suspend fun getUnReadNotifications() = withExceptionHandler {
        api.getUnreadNotifications()
    }

    /**
     * Retrofit interface. Its paths are relative to the client's base URL and mix v1 and v2
     * endpoints.
     */
    interface Api {
        @GET("v2/notifications")
        suspend fun getNotifications(
            @Query("from") from: String?,
            @Query("notificationTypes") notificationTypes: List<String>?,
        ): NotificationsResponse

        @GET("v1/notifications/unread")
        suspend fun getUnreadNotifications(): List<UnreadNotification>

        @POST("v1/notifications/markasread")
        suspend fun markNotificationsAsRead(@Body body: MarkAsReadBody): MarkAsReadResponse
    }

    override suspend fun markAsRead(body: MarkAsReadBody) = withExceptionHandler {
        api.markNotificationsAsRead(body)
    }

    /**
     * Updates only the interceptor instance shared with BackendClient; neither retrofit nor api is
     * rebuilt.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
