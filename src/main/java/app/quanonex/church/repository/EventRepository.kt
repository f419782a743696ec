package app.quanonex.church.repository

import app.quanonex.church.api.event.EventsApi
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.Event
import org.joda.time.DateTime

/**
 * Events through the backend. Observers hear of every change that a screen other than the one
 * making it should show.
 */
class EventRepository(private val eventsApi: EventsApi) {

    interface Observer {
        fun onEventUpdated(event: Event)
        fun onEventUpdated(oldEvent: Event, event: Event)
    }

    private val observers = mutableListOf<Observer>()

    // The last version fetched of each occurrence, to tell when it changed.
    private val events = mutableMapOf<Pair<String, Long>, Event>()

    fun addObserver(observer: Observer) {
        observers += observer
    }

    fun removeObserver(observer: Observer) {
        observers -= observer
    }

    /**
     * When the fetched event differs from the one fetched before, the observers and onUpdated
     * are told.
     */
    suspend fun getEvent(eventId: String, start: DateTime, onUpdated: () -> Unit): Event {
        val event = eventsApi.getEvent(eventId, start)
        val oldEvent = events.put(eventId to start.millis, event)
        if (oldEvent != null && oldEvent != event) {
            observers.toList().forEach { it.onEventUpdated(oldEvent, event) }
            onUpdated()
        }
        return event
    }

    suspend fun getEvents(start: DateTime) = eventsApi.getEvents(start)

    suspend fun getAttendances(eventId: String, start: DateTime) = eventsApi.getAttendances(eventId, start)

    suspend fun updateAttendance(eventId: String, start: DateTime, oldState: EventAttendanceState?, newState: EventAttendanceState?) {
        eventsApi.updateAttendance(eventId, start, oldState, newState)
    }

    suspend fun muteEvent(event: Event, start: DateTime) {
        eventsApi.muteEvent(event.id, start)
        notify(event.copy(attendanceNotificationsEnabled = false))
    }

    suspend fun unmuteEvent(event: Event, start: DateTime) {
        eventsApi.unmuteEvent(event.id, start)
        notify(event.copy(attendanceNotificationsEnabled = true))
    }

    /**
     * Removes one occurrence by leaving its days out of the series.
     */
    suspend fun deleteChildEvent(eventId: String, excludesStartDates: Set<DateTime>) {
        eventsApi.excludeStartDates(eventId, excludesStartDates)
    }

    suspend fun deleteThisAndFollowingEvents(event: Event) {
        eventsApi.deleteThisAndFollowingEvents(event.id, event.start)
    }

    suspend fun deleteEvent(eventId: String) {
        eventsApi.deleteEvent(eventId)
    }

    private fun notify(event: Event) {
        observers.toList().forEach { it.onEventUpdated(event) }
    }
}
