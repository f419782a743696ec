/*
 * Exercises the user detail pager for the signed-in member: the paging arrows, the options menu
 * with its confirmation dialogs, the contact and navigation buttons, and the delegate dispatchers.
 * open() launches with the first given user selected and every given user as a page. It then waits
 * until the data source has loaded that user, so each test starts from a filled page. Menu choices
 * go through choose(), which idles afterwards so the dialog or started activity exists before tap
 * or started reads it.
 */
package app.quanonex.church.user.detail

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.record
import app.quanonex.church.Congregation.started
import app.quanonex.church.Congregation.tap
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.testing.TestBackend
import app.quanonex.church.user.MinimalUser
import app.viewaccess.ViewSupplier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserDetailTest {

    private fun open(vararg users: MinimalUser) =
        Screens.launch<UserDetailActivity>(UserDetailParameters(users[0], TransitionType.MODAL_POP, users.toList()))
            .also { screen -> idle { screen.dataSource.selectedViewModel()?.user != null } }

    private val ben = MinimalUser("u2", "Ben Cole")

    private fun menu(screen: UserDetailActivity) = screen.requireViewById<Toolbar>(R.id.toolbar).menu

    /**
     * Calling onOptionsItemSelected directly skips opening the overflow menu, and idle() lets the
     * resulting dialog or navigation settle.
     */
    private fun choose(screen: UserDetailActivity, itemId: Int) = screen.onOptionsItemSelected(menu(screen).findItem(itemId)).also { idle() }

    /**
     * Always the newest dialog, so each tap acts on the one the last menu choice opened.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    @Before
    fun signIn() = Congregation.signIn()

    @After
    fun close() = Screens.close()

    @Test
    fun eachUserHasAPageAndTheArrowsPageBetweenThemAndHideAtTheEnds() {
        val screen = open(ben, MinimalUser("u3", "Cleo Dean"))
        assertTrue(Screens.texts(screen).containsAll(listOf("Ben Cole", "Singer", "Tenor")))
        val left = screen.requireViewById<View>(R.id.leftArrowImageView)
        val right = screen.requireViewById<View>(R.id.rightArrowImageView)
        // Alpha serves as the visibility check: 1 means shown and 0 means hidden. On the first of
        // two pages only the right arrow shows, and after paging to the last page the two values
        // swap.
        idle { right.alpha == 1f }
        assertEquals(0f, left.alpha)
        right.performClick()
        idle { screen.dataSource.selectedViewModel()?.user?.id == "u3" && "Cleo Dean" in Screens.texts(screen) }
        assertEquals(listOf(1f, 0f), listOf(left.alpha, right.alpha))
    }

    @Test
    fun theMenuFollowsTheRightsAndBlockingAsksFirst() {
        val own = open(MinimalUser("u1", "Ann Lee"))
        // For the member's own page, report, block and delete are all hidden, while another user's
        // page shows all three.
        assertEquals(listOf(false, false, false), listOf(R.id.reportMenuItem, R.id.blockMenuItem, R.id.deleteMenuItem).map { menu(own).findItem(it).isVisible })
        val screen = open(ben)
        assertEquals(listOf(true, true, true), listOf(R.id.reportMenuItem, R.id.blockMenuItem, R.id.deleteMenuItem).map { menu(screen).findItem(it).isVisible })
        choose(screen, R.id.blockMenuItem)
        // Cancelling must write no block record; only the confirming button writes one and closes
        // the screen.
        tap(dialog(), "Cancel")
        assertTrue(TestBackend.records("blocks").isEmpty())
        choose(screen, R.id.blockMenuItem)
        tap(dialog(), "Block")
        idle { screen.isFinishing }
        // single() would also fail if the cancelled attempt had written a record.
        assertEquals("u2", TestBackend.records("blocks").single()["blockedUserId"])
    }

    @Test
    fun deletingThroughTheSheetRemovesTheUser() {
        val screen = open(ben)
        choose(screen, R.id.deleteMenuItem)
        tap(dialog(), "Delete")
        idle { screen.isFinishing }
        assertNull(record("users", "u2"))
    }

    @Test
    fun reportContactAndGroupsOpenTheirPages() {
        val screen = open(ben)
        choose(screen, R.id.reportMenuItem)
        assertTrue(started(screen).component!!.className.endsWith("ReportUGCViewImpl"))
        screen.requireViewById<View>(R.id.whatsAppButton).performClick()
        // Each contact button starts a view intent whose data is built from the user's stored
        // contact details.
        assertEquals("https://wa.me/3161234", started(screen).dataString)
        screen.requireViewById<View>(R.id.mailButton).performClick()
        assertEquals("mailto:ben@example.org", started(screen).dataString)
        // The first group row opens that group's detail screen.
        screen.requireViewById<BetterRecyclerView>(R.id.groupsRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(started(screen).component!!.className.endsWith("GroupDetailActivity"))
        screen.onBackButtonClicked()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theDispatchersReachThePages() {
        val screen = open(ben)
        val page = screen.dataSource.selectedViewModel()!!
        // A copy of the page model with different about text is handed to the delegate, and the
        // wait below expects the new text to appear.
        StartTransactionFunction(screen.delegate, 14).invoke(page.copy(about = "Bass"))
        idle { "Bass" in Screens.texts(screen) }
        val holder = screen.requireViewById<BetterViewPager>(R.id.viewPager).currentViewHolder as UserDetailPageViewHolder
        assertNotNull(ViewSupplier(holder, 24).invoke() as UserDetailRecyclerViews)
        SelectGivingActionFunction(screen, emptyList<Any>(), 7).invoke()
        // After the call with an empty list, the pager reports no pages.
        assertEquals(0, screen.numberOfPages(screen.requireViewById(R.id.viewPager)))
    }
}
