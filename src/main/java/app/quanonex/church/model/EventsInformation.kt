/*
 * Holds an event list's screen state: the loading flag, the events with their view models, and the
 * next event start.
 */
package app.quanonex.church.model

import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.events.EventViewModel

import org.joda.time.DateTime

data class EventsInformation(
    val isLoading: Boolean = false,
    val events: List<Event> = emptyList(),
    val eventViewModels: List<EventViewModel> = emptyList(),
    val nextEventStart: DateTime? = getNow().withTimeAtStartOfDay(),
)
