package app.quanonex.church.post

import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * The summary of an event shown in a post; the full event is fetched when it is opened.
 */
@JsonClass(generateAdapter = true)
data class SharedEvent(
    val id: String,
    val groupId: String,
    val title: String,
    val start: DateTime,
    val end: DateTime,
    val isAllDay: Boolean,
    val isExpired: Boolean,
    val totalNumberOfDaysFromInitialStart: Int,
    val canMembersRegisterAttendance: Boolean,
    val attendanceStatus: EventAttendanceState?,
    val numberOfAttendees: Int,
    val attendees: List<MinimalUser>,
)
