package app.quanonex.church.events

import app.quanonex.church.model.Event

/**
 * A calendar row: the event, and whether it opens a new day in the list.
 */
data class EventViewModel(
    val event: Event,
    val isFirstOfDay: Boolean,
)
