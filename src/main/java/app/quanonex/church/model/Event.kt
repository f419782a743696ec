package app.quanonex.church.model

import app.quanonex.church.group.MinimalGroup
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * One occurrence (or one day) of an event. initialStart is the start of the series or of the
 * first day.
 */
@JsonClass(generateAdapter = true)
data class Event(
    val id: String,
    val groupId: String,
    val title: String,
    val description: String? = null,
    val start: DateTime,
    val end: DateTime,
    val initialStart: DateTime = start,
    val isAllDay: Boolean = false,
    val isExpired: Boolean = false,
    val numberOfDaysFromInitialStart: Int = 0,
    val totalNumberOfDaysFromInitialStart: Int = 0,
    val canMembersRegisterAttendance: Boolean = false,
    val recurrenceRule: String? = null,
    val isFirstRecurrence: Boolean = true,
    val attendanceNotificationsEnabled: Boolean = true,
    val group: MinimalGroup? = null,
    val pdfs: List<RemotePdf> = emptyList(),
)
