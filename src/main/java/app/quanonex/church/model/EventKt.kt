/*
 * Derives calendar, text and sharing data from an Event: the set of day starts a multi-day event
 * spans, a promotion message, whether it recurs, and a SharedEvent copy.
 */
@file:JvmName("EventKt")

package app.quanonex.church.model

import android.content.res.Resources

import app.quanonex.church.R
import app.quanonex.church.common.extension.core.stripMarkdown
import app.quanonex.church.post.SharedEvent

import org.joda.time.DateTime

// Start of every day the event covers, counted from its initial start.
val Event.excludesStartDates: Set<DateTime>
    get() = if (totalNumberOfDaysFromInitialStart == 0) {
        // A single-day event yields just its own start.
        setOf(start)
    } else {
        // Steps back to the event's first day; the range is inclusive, so with
        // numberOfDaysFromInitialStart 1 and total 2 the set holds start-1, start and start+1.
        val firstDay = start.minusDays(numberOfDaysFromInitialStart)
        (0..totalNumberOfDaysFromInitialStart).map { firstDay.plusDays(it) }.toSet()
    }

val Event.hasDurationOfMultipleDays get() = totalNumberOfDaysFromInitialStart > 0

/**
 * Members who can register attendance get the attendance question instead of the description;
 * otherwise a non-blank, markdown-stripped description follows the title after a blank line.
 */
fun Event.getPromotionMessage(resources: Resources): String = description?.stripMarkdown().let {
    if (canMembersRegisterAttendance)
        "$title\n\n${resources.getString(R.string.calendar_event_attendance_participation_question)}"
    else
        "$title${if (!it.isNullOrBlank()) "\n\n${it.stripMarkdown()}" else ""}"
}

val Event.isRecurring: Boolean
    get() = recurrenceRule != null

/**
 * A passed start replaces the event's own start, and the attendance fields always start empty.
 */
fun Event.toSharedEvent(start: DateTime? = null): SharedEvent = SharedEvent(
    id = this.id,
    groupId = this.groupId,
    title = this.title,
    start = start ?: this.start,
    end = this.end,
    isAllDay = this.isAllDay,
    isExpired = this.isExpired,
    totalNumberOfDaysFromInitialStart = this.totalNumberOfDaysFromInitialStart,
    canMembersRegisterAttendance = this.canMembersRegisterAttendance,
    attendanceStatus = null,
    numberOfAttendees = 0,
    attendees = emptyList()
)
