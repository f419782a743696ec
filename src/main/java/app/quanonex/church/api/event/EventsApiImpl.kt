/*
 * Implements EventsApi with Retrofit. Each method wraps one call on the generated Api in
 * withExceptionHandler, so an HTTP or I/O failure surfaces as DonkeyApiException. An
 * UnknownHostException is rethrown as it is. The bearer token comes from this client's own
 * interceptor.
 */
package app.quanonex.church.api.event

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.Event
import org.joda.time.DateTime
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
class EventsApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), EventsApi {

    /**
     * Retrofit builds the Api implementation from the annotations below.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun getEvents(start: DateTime) = withExceptionHandler { api.getEvents(start) }

    override suspend fun getEvent(eventId: String, start: DateTime) = withExceptionHandler { api.getEvent(eventId, start) }

    override suspend fun getAttendances(eventId: String, start: DateTime) = withExceptionHandler {
        api.getAttendances(eventId, start)
    }

    /**
     * The argument order flips here: the body takes newState as state and oldState as
     * previousState. For example, old = x and new = null sends state null and previousState x.
     */
    override suspend fun updateAttendance(eventId: String, start: DateTime, oldState: EventAttendanceState?, newState: EventAttendanceState?) =
        withExceptionHandler { api.updateAttendance(eventId, start, UpdateAttendanceBody(newState, oldState)) }

    override suspend fun muteEvent(eventId: String, start: DateTime) = withExceptionHandler { api.mute(eventId, start) }

    override suspend fun unmuteEvent(eventId: String, start: DateTime) = withExceptionHandler { api.unmute(eventId, start) }

    /**
     * The set becomes a list in its iteration order.
     */
    override suspend fun excludeStartDates(eventId: String, startDates: Set<DateTime>) = withExceptionHandler {
        api.excludeStartDates(eventId, ExcludeStartDatesBody(startDates.toList()))
    }

    override suspend fun deleteThisAndFollowingEvents(eventId: String, start: DateTime) = withExceptionHandler {
        api.deleteFollowing(eventId, start)
    }

    override suspend fun deleteEvent(eventId: String) = withExceptionHandler { api.deleteEvent(eventId) }

    /**
     * The paths have no leading '/', so Retrofit resolves them under the base URL's own path.
     */
    interface Api {
        /**
         * MoshiConverterFactory supplies no string converter, so Retrofit sends DateTime query
         * values through toString(), which Joda writes as ISO 8601.
         */
        @GET("v1/events")
        suspend fun getEvents(@Query("start") start: DateTime): List<Event>

        @GET("v1/events/{eventId}")
        suspend fun getEvent(@Path("eventId") eventId: String, @Query("start") start: DateTime): Event

        @GET("v1/events/{eventId}/attendances")
        suspend fun getAttendances(@Path("eventId") eventId: String, @Query("start") start: DateTime): List<EventAttendance>

        @PUT("v1/events/{eventId}/attendances")
        suspend fun updateAttendance(@Path("eventId") eventId: String, @Query("start") start: DateTime, @Body body: UpdateAttendanceBody)

        /**
         * Mute and unmute declare no body; the occurrence goes in the start query.
         */
        @POST("v1/events/{eventId}/mute")
        suspend fun mute(@Path("eventId") eventId: String, @Query("start") start: DateTime)

        @POST("v1/events/{eventId}/unmute")
        suspend fun unmute(@Path("eventId") eventId: String, @Query("start") start: DateTime)

        @POST("v1/events/{eventId}/excludestartdates")
        suspend fun excludeStartDates(@Path("eventId") eventId: String, @Body body: ExcludeStartDatesBody)

        @POST("v1/events/{eventId}/deletefollowing")
        suspend fun deleteFollowing(@Path("eventId") eventId: String, @Query("start") start: DateTime)

        /**
         * Deletes the whole event; no start is sent.
         */
        @DELETE("v1/events/{eventId}")
        suspend fun deleteEvent(@Path("eventId") eventId: String)
    }

    /**
     * Sets the token on this client's interceptor only.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
