/*
 * JSON request bodies for the events endpoints, with Moshi adapters generated at build time.
 */
package app.quanonex.church.api.event

import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

// A null state withdraws the attendance.
@JsonClass(generateAdapter = true)
data class UpdateAttendanceBody(val state: EventAttendanceState?, val previousState: EventAttendanceState?)

/**
 * Occurrence start times to exclude.
 */
@JsonClass(generateAdapter = true)
data class ExcludeStartDatesBody(val startDates: List<DateTime>)
