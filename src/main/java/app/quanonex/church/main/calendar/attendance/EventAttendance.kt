/*
 * Describes one user's answer to an event and builds one from the signed-in user.
 */
package app.quanonex.church.main.calendar.attendance

import app.quanonex.church.model.Image
import app.quanonex.church.model.SignedInUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttendance(
    val userId: String,
    val name: String,
    val image: Image? = null,
    val state: EventAttendanceState,
)

/**
 * The display name joins first and last name with one space; the id and image are taken from the
 * signed-in user.
 */
fun SignedInUser.toEventUserAttendance(state: EventAttendanceState) =
    EventAttendance(userId = _id, name = "$firstName $lastName", image = image, state = state)
