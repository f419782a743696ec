/*
 * Opening parameters for the event create or edit page: a group and an event, either of which may
 * be null.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.model.Event
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrEditEventParameters(
    val group: MinimalGroup?,
    val event: Event?,
)
