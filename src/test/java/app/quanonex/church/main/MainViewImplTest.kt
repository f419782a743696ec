/*
 * Tests the main screen for a signed-in user whose backend data holds a church group, a choir
 * group, one choir post with a PDF, two events and a giving balance. The My church tab lists the
 * groups and shows posts only for the selected group. The calendar tab lists events and opens
 * their detail. The giving tab starts a separate screen while the main tab bar keeps its
 * selection. Setup stores the PDF's bytes in the test backend and waits for the group list before
 * any test runs.
 */
package app.quanonex.church.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.Congregation
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.grouptabslayout.GroupTabViewHolder
import app.quanonex.church.main.calendar.detail.EventDetailActivity
import app.quanonex.church.main.calendar.detail.EventDetailParameters
import app.quanonex.church.main.giving.GivingViewImpl
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.Image
import app.quanonex.church.post.creatoredit.CreateOrEditPostActivity
import app.quanonex.church.testing.TestBackend
import com.google.android.material.tabs.TabLayout
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewImplTest {

    private lateinit var main: MainViewImpl

    private fun shown() = Screens.texts(main)

    @Before
    fun signIn() {
        // The leading comma in more lets its entries follow the generated group data; it adds the
        // post, the two events and the giving account.
        main = Screens.signInAnn(
            Screens.group("g1", "Our church", "MY_CHURCH"), Screens.group("g2", "Choir"),
            more = """, "posts": [{"id": "p1", "groupId": "g2", "creatorId": "u1", "message": "Practice at eight",
                "createdAt": "2024-05-01T10:00:00Z", "pdfs": [{"key": "score.pdf", "name": "Score"}]}],
                "events": [{"id": "e1", "groupId": "g1", "title": "Service", "start": "2030-05-05T09:00:00Z", "end": "2030-05-05T10:00:00Z"},
                {"id": "e2", "groupId": "g2", "title": "Practice", "start": "2030-05-01T18:00:00Z", "end": "2030-05-01T20:00:00Z"}],
                "givingAccounts": [{"userId": "u1", "balance": 1250}]""",
        ) as MainViewImpl
        // The key matches the post's PDF key, so downloading it returns these bytes with a PDF
        // content type.
        TestBackend.backend.files["score.pdf"] = "application/pdf" to "%PDF-1.4".toByteArray()
        idle { "Choir" in shown() }
    }

    @After
    fun close() = Screens.close()

    @Test
    fun myChurchTabShowsTheGroupsAndThePostsOfTheSelectedOne() {
        assertTrue("Our church" in shown())
        // The choir's post stays off screen until Choir is tapped.
        assertFalse("Practice at eight" in shown())
        tap("Choir")
        idle { "Practice at eight" in shown() }
        // Switching the delegate to the calendar tab must take the post out of view.
        main.delegate.onTabSelected(MainView.Tab.CALENDAR)
        idle()
        assertFalse("Practice at eight" in shown())
    }

    @Test
    fun aPdfOfAPostIsDownloadedAndOpened() {
        tap("Choir")
        idle { "Score" in shown() }
        tap("Score")
        // The download finishes asynchronously, so the test waits for a started activity before
        // reading it.
        idle { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun createPostOpensTheComposerForTheSelectedGroup() {
        tap("Choir")
        main.requireViewById<View>(R.id.createPostButton).performClick()
        assertEquals("g2", Screens.next<CreateOrEditPostActivity>(main).parameters?.group?.id)
    }

    @Test
    fun aGroupTabWhosePictureFailsShowsItsPlaceholder() {
        val holder = GroupTabViewHolder(TextView(main))
        holder.updateWith(Group("g3", DateTime(0), GroupType.NORMAL, "Youth", null, Image("y.png", "y.png"), canEdit = false), false)
        // Once loading the picture settles, the tab's background must be the surface-blue color
        // drawable.
        idle { (holder.itemView.background as ColorDrawable).color == main.getColor(R.color.color_surface_blue) }
    }

    @Test
    fun calendarTabShowsTheEventsAndOneOpensItsDetailWhoseGroupNarrowsTheCalendar() {
        tabs().getTabAt(1)!!.select()
        val page = main.requireViewById<LinearLayout>(R.id.eventsPage)
        // Two events give two rows; row 1 opens e1, the later of the two, so the page lists events
        // in start order.
        idle { page.childCount == 2 }
        page.getChildAt(1).performClick()
        val intent = Congregation.started(main)
        assertEquals("e1", Congregation.parameters(intent, EventDetailParameters::class.java).event?.id)
        val detail = Screens.launch<EventDetailActivity>(intent)
        // Tapping the group name opens a new main screen whose calendar shows only that group's
        // event: one row instead of two.
        detail.requireViewById<View>(R.id.groupNameTextView).performClick()
        val calendar = Screens.next<MainViewImpl>(detail)
        idle { Screens.texts(calendar).any { it.startsWith("Service") } }
        assertEquals(1, calendar.requireViewById<LinearLayout>(R.id.eventsPage).childCount)
    }

    @Test
    fun givingTabOpensTheGivingPageAndTheMainPageStaysOnItsTab() {
        tabs().getTabAt(2)!!.select()
        val giving = Screens.next<GivingViewImpl>(main)
        // The balance is stored as 1250, so it is shown as $12.50: a value in cents divided by
        // 100.
        idle { "$12.50" in Screens.texts(giving) }
        // The tab bar returns to position 0, so the group list stays visible behind the giving
        // screen.
        assertEquals(0, tabs().selectedTabPosition)
        assertTrue("Choir" in shown())
    }

    private fun tabs() = main.requireViewById<TabLayout>(R.id.mainTabLayout)

    /**
     * Clicks the first view with this text that has a click listener, skipping plain labels with
     * the same text.
     */
    private fun tap(text: String) {
        val views = arrayListOf<View>()
        main.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.first { it.hasOnClickListeners() }.performClick()
    }
}
