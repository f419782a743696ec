/*
 * Checks derived properties of Event and EventsInformation without any app screen. The plain
 * Application set in Config replaces the app's own application class, and its resources supply the
 * strings to compare against.
 */
package app.quanonex.church.model

import app.quanonex.church.post.SharedEvent
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventRulesTest {

    /**
     * A fixed start time keeps the excluded days and the shared-event times reproducible.
     */
    private val start = DateTime(2024, 6, 12, 9, 0)
    private val event = Event(id = "e1", groupId = "g1", title = "Camp", start = start, end = start.plusHours(2))
    private val resources = RuntimeEnvironment.getApplication().resources

    @Test
    fun daysCoveredByAnEvent() {
        assertEquals(setOf(start), event.excludesStartDates)
        assertFalse(event.hasDurationOfMultipleDays)
        assertFalse(event.isRecurring)

        // Day 3 of a four-day event.
        val multiDay = event.copy(totalNumberOfDaysFromInitialStart = 3, numberOfDaysFromInitialStart = 2, recurrenceRule = "FREQ=WEEKLY")
        // The event is two days past its initial start and spans three days from that start. It
        // therefore covers start minus 2 through start plus 1, and all four of those days are
        // excluded start dates.
        assertEquals((0..3).map { start.minusDays(2).plusDays(it) }.toSet(), multiDay.excludesStartDates)
        assertTrue(multiDay.hasDurationOfMultipleDays)
        assertTrue(multiDay.isRecurring)
    }

    @Test
    fun promotionMessage() {
        val question = resources.getString(app.quanonex.church.R.string.calendar_event_attendance_participation_question)
        assertEquals("Camp\n\n$question", event.copy(canMembersRegisterAttendance = true, description = "Bring food").getPromotionMessage(resources))
        // Markdown emphasis is stripped from the description, and a blank description leaves only
        // the title. With attendance registration on, the participation question is shown in place
        // of the description.
        assertEquals("Camp\n\nBring food", event.copy(description = "**Bring** food").getPromotionMessage(resources))
        assertEquals("Camp", event.copy(description = " ").getPromotionMessage(resources))
    }

    @Test
    fun sharedEventTakesTheGivenStartAndNoAttendance() {
        val other = start.plusWeeks(1)
        val expected = SharedEvent("e1", "g1", "Camp", other, start.plusHours(2), false, false, 0, true, null, 0, emptyList())
        assertEquals(expected, event.copy(canMembersRegisterAttendance = true).toSharedEvent(other))
        assertEquals(start, event.toSharedEvent().start)
    }

    @Test
    fun eventsInformationStartsAtTheBeginningOfToday() {
        val information = EventsInformation()
        // A new EventsInformation starts from midnight of the current day, is not loading, and has
        // no events.
        assertEquals(DateTime.now().withTimeAtStartOfDay(), information.nextEventStart)
        assertEquals(false to emptyList<Event>(), information.isLoading to information.events)
    }
}
