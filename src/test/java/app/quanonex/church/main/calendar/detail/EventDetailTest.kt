/*
 * Tests the event detail screen after a Congregation sign-in. It uses a practice event that
 * members can register attendance for, and a weekly service series opened at its second
 * occurrence. It covers attendance updates with the count raised at once and restored on failure,
 * muting across a pull-to-refresh, opening a PDF, and the delete and save-to-calendar dialogs for
 * single events and series. It also covers sharing into a group, the pages reached from the
 * screen, and values kept through recreation. The open helper waits for the attendance info to
 * finish loading, so each test starts after that first load.
 */
package app.quanonex.church.main.calendar.detail

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.parameters
import app.quanonex.church.Congregation.record
import app.quanonex.church.Congregation.started
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.model.Event
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.testing.TestBackend
import app.viewaccess.MultiLongClickListener
import backend.Backend
import dispatch.ActionDispatcher
import java.time.Instant
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EventDetailTest {

    /**
     * Both events belong to this group, whose name is shown on the screen.
     */
    private val choir = MinimalGroup("g1", "Choir", null, false, 2)
    private val practice = Event(
        id = "e1", groupId = "g1", title = "Practice", start = DateTime("2030-05-01T18:00:00Z"),
        end = DateTime("2030-05-01T20:00:00Z"), canMembersRegisterAttendance = true, group = choir,
    )
    /**
     * This is a later occurrence: its start is one week after initialStart, and isFirstRecurrence
     * is false.
     */
    private val service = Event(
        id = "e2", groupId = "g1", title = "Service", start = DateTime("2030-05-12T09:00:00Z"), end = DateTime("2030-05-12T10:00:00Z"),
        initialStart = DateTime("2030-05-05T09:00:00Z"), recurrenceRule = "FREQ=WEEKLY", isFirstRecurrence = false, group = choir,
    )

    /**
     * Waiting until attendance info stops loading keeps later clicks from racing the initial load.
     */
    private fun open(event: Event) = Screens.launch<EventDetailActivity>(EventDetailParameters(event = event))
        .also { screen -> idle { !screen.dataSource.eventAttendanceInfo().isLoading } }

    /**
     * Idles after the click, so dialogs and started intents are in place when it returns.
     */
    private fun click(screen: Activity, id: Int) = screen.requireViewById<View>(id).performClick().also { idle() }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Before
    fun signIn() = Congregation.signIn()

    @After
    fun close() = Screens.close()

    @Test
    fun showsTheEventAndAttendingCountsAtOnceAndOnTheServer() {
        val screen = open(practice)
        assertTrue(Screens.texts(screen).containsAll(listOf("Practice", "Choir", "1 attending")))
        assertTrue(Screens.texts(screen).any { "2030" in it })
        // One click on the first attendance option raises the count from 1 to 2 at once, before
        // the backend records the attendance.
        screen.requireViewById<ViewGroup>(R.id.attendanceContainer).getChildAt(0).performClick()
        assertEquals(2, screen.dataSource.eventAttendanceInfo().numberOfAttendances)
        idle { TestBackend.records("attendances").any { it["userId"] == "u1" && it["state"] == "ATTENDING" } }
    }

    @Test
    fun aFailedAttendanceUpdateRestoresTheAttendanceAndShowsTheError() {
        // The update for this id fails with not-found; the user's attendance state must go back to
        // null and the error text appear.
        val screen = open(practice.copy(id = "gone"))
        screen.requireViewById<ViewGroup>(R.id.attendanceContainer).getChildAt(0).performClick()
        idle { screen.dataSource.eventAttendanceInfo().signedInUserState == null }
        assertTrue(screen.getString(R.string.api_error_not_found) in Screens.texts(screen))
    }

    @Test
    fun muteAndUnmuteSwitchTheNotificationsAfterAPullToRefresh() {
        val screen = open(practice)
        click(screen, R.id.muteButton)
        idle { TestBackend.records("mutedEvents").any { it["eventId"] == "e1" } }
        // Changing the stored record directly shows that the refresh reloads from the backend; the
        // second mute press then removes the muted entry.
        record("events", "e1")!!["title"] = "Practice!"
        EventDetailRefreshListener(screen).onRefresh()
        idle { "Practice!" in Screens.texts(screen) && !screen.dataSource.isLoading() }
        click(screen, R.id.muteButton)
        idle { TestBackend.records("mutedEvents").isEmpty() }
    }

    @Test
    fun J73_aPdfOfTheEventIsDownloadedAndOpened() {
        TestBackend.backend.files["score.pdf"] = "application/pdf" to "%PDF-1.4".toByteArray()
        val screen = open(practice.copy(pdfs = listOf(RemotePdf("score.pdf", "Score"))))
        // Tapping the PDF's name downloads the stored bytes and starts a view intent for them.
        Congregation.tap(screen.window.decorView, "Score")
        assertEquals(Intent.ACTION_VIEW, started(screen).action)
    }

    @Test
    fun deletingAnEventAsksFirstAndCancelKeepsIt() {
        val screen = open(practice)
        click(screen, R.id.deleteButton)
        // The negative button cancels the delete, so the record is still there.
        dialog().getButton(BUTTON_NEGATIVE).performClick()
        idle()
        assertNotNull(record("events", "e1"))
        click(screen, R.id.deleteButton)
        dialog().getButton(BUTTON_POSITIVE).performClick()
        idle { screen.isFinishing }
        assertNull(record("events", "e1"))
    }

    @Test
    fun aSeriesWhoseRuleCantBeReadAsksThePlainQuestion() {
        // An unreadable rule makes the screen ask the plain yes/no question, not offer the series
        // choices, and declining keeps the record.
        click(open(practice.copy(recurrenceRule = "FREQ=NEVER")), R.id.deleteButton)
        dialog().getButton(BUTTON_NEGATIVE).performClick()
        idle()
        assertNotNull(record("events", "e1"))
    }

    @Test
    fun deletingOneOccurrenceOfASeriesExcludesOnlyItsDays() {
        val screen = open(service)
        click(screen, R.id.deleteButton)
        // Item 0 removes only this occurrence: the series record stays, and its start is added to
        // excludedStartDates.
        dialog().listView.performItemClick(null, 0, 0)
        dialog().getButton(BUTTON_POSITIVE).performClick()
        idle { screen.isFinishing }
        val excluded = record("events", "e2")!!["excludedStartDates"] as List<*>
        // Backend.instant turns each stored value into an Instant so it can be compared with the
        // occurrence's start.
        assertEquals(listOf(Instant.parse("2030-05-12T09:00:00Z")), excluded.map { Backend.instant(it) })
    }

    @Test
    fun sharingInAGroupOpensPostCreationWithTheEventItsMessageAndTheGroup() {
        val screen = open(practice)
        click(screen, R.id.shareButton)
        // Choosing the first share item opens post creation; the message starts with the event
        // title followed by a blank line.
        dialog().listView.performItemClick(null, 0, 0)
        val post = parameters(started(screen), CreateOrEditPostParameters::class.java)
        assertEquals(listOf("g1", "e1"), listOf(post.group?.id, post.sharedEvent?.id))
        assertTrue(post.message!!.startsWith("Practice\n\n"))
    }

    @Test
    fun theGroupUsersEditingAndSavingOpenTheirPages() {
        val screen = open(practice)
        click(screen, R.id.groupNameTextView)
        assertEquals(MainView.Tab.CALENDAR, parameters(started(screen), MainParameters::class.java).initialTab)
        screen.delegate.onUserClicked(app.quanonex.church.user.MinimalUser("u2", "Ben Cole"))
        assertTrue(started(screen).component!!.className.endsWith("UserDetailActivity"))
        click(screen, R.id.editButton)
        val edit = started(screen)
        assertEquals(CreateOrEditEventParameters(choir, practice), parameters(edit, CreateOrEditEventParameters::class.java))
        // Requests are counted before the edit result arrives, so the wait below proves the event
        // is reloaded after an OK result.
        val reads = TestBackend.requests("v1/events/e1").size
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null)
        idle { TestBackend.requests("v1/events/e1").size > reads }
        click(screen, R.id.saveToCalendarButton)
        val calendar = started(screen)
        assertEquals(listOf(Intent.ACTION_INSERT, "Practice"), listOf(calendar.action, calendar.getStringExtra(CalendarContract.Events.TITLE)))
    }

    @Test
    fun aSeriesIsSavedToTheCalendarWithItsRuleWhenAllEventsAreChosen() {
        val screen = open(service)
        click(screen, R.id.saveToCalendarButton)
        // Item 1 chooses all events, so the calendar insert carries the series' RRULE.
        dialog().listView.performItemClick(null, 1, 1)
        assertEquals("FREQ=WEEKLY", started(screen).getStringExtra(CalendarContract.Events.RRULE))
    }

    @Test
    fun aMultiDayOccurrenceStartsOnItsFirstDayAndKeepsItThroughRecreation() {
        // With totalNumberOfDaysFromInitialStart of 2, the displayed start moves back two days
        // from this occurrence's start, keeping the same time of day.
        val camp = service.copy(end = DateTime("2030-05-12T18:00:00Z"), totalNumberOfDaysFromInitialStart = 2)
        val activity = Screens.build(EventDetailActivity::class.java, Screens.intent(EventDetailActivity::class.java, EventDetailParameters(event = camp)))
            .setup().recreate().get()
        idle()
        assertTrue(DateTime("2030-05-10T09:00:00Z").isEqual(activity.dataSource.startDateTime()))
        // The share link must contain the event's id.
        assertTrue("e2" in activity.dataSource.shareEventUrl(camp))
    }

    @Test
    fun theActivityHandsItsValuesAndLongPressToTheAdapters() {
        val screen = open(practice)
        // Two of the providers hand the adapters the event's title and the group name.
        assertEquals("Practice", EventDetailProvider(screen, 0).invoke())
        assertEquals("Choir", EventDetailProvider(screen, 2).invoke())
        assertEquals(Unit, ActionDispatcher(screen, 23).invoke(screen.requireViewById(R.id.toolbar)))
        // A long press on the title reports the event as handled and copies text containing the
        // event id to the clipboard.
        assertTrue(MultiLongClickListener(screen, 4).onLongClick(screen.requireViewById(R.id.titleTextView)))
        val clipboard = screen.getSystemService(ClipboardManager::class.java)!!
        assertTrue("e1" in clipboard.primaryClip!!.getItemAt(0).text)
        screen.onBackButtonClicked()
        assertTrue(screen.isFinishing)
        // Back finishes the screen without an OK result.
        assertFalse(shadowOf(screen).resultCode == Activity.RESULT_OK)
    }
}
