/*
 * Attendance state for the event detail page: a loading flag, the signed-in user's answer and
 * picture, the attendance list and its count. Every field has an empty default, so a new value
 * means nothing is loaded.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.Image
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttendanceInfo(
    val isLoading: Boolean = false,
    val signedInUserState: EventAttendanceState? = null,
    val signedInUserImage: Image? = null,
    val attendances: List<EventAttendance> = emptyList(),
    val numberOfAttendances: Int = 0,
)
