/*
 * Pairs an event with whether it is the first on its day.
 */
package app.quanonex.church.events

import app.quanonex.church.model.Event

data class EventViewModel(
    val event: Event,
    val isFirstOfDay: Boolean,
)
