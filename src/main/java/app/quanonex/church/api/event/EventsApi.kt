/*
 * Suspending calls that read events and attendances and that mute, exclude and delete occurrences.
 * setAccessToken sets the bearer token sent with them.
 */
package app.quanonex.church.api.event

import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.Event
import org.joda.time.DateTime

/**
 * start picks the occurrence of a recurring event.
 */
interface EventsApi {
    suspend fun getEvents(start: DateTime): List<Event>
    suspend fun getEvent(eventId: String, start: DateTime): Event
    suspend fun getAttendances(eventId: String, start: DateTime): List<EventAttendance>
    /**
     * Either state may be null. The implementation puts newState first in the request body.
     */
    suspend fun updateAttendance(eventId: String, start: DateTime, oldState: EventAttendanceState?, newState: EventAttendanceState?)
    suspend fun muteEvent(eventId: String, start: DateTime)
    suspend fun unmuteEvent(eventId: String, start: DateTime)
    /**
     * A set, so each start date is sent only once.
     */
    suspend fun excludeStartDates(eventId: String, startDates: Set<DateTime>)
    suspend fun deleteThisAndFollowingEvents(eventId: String, start: DateTime)
    suspend fun deleteEvent(eventId: String)
    fun setAccessToken(accessToken: String?)
}
