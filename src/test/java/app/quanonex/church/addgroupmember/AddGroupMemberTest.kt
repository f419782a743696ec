/*
 * Drives the add-group-member screen, signed in as Ann on the Congregation seed: choosing and
 * removing approved users, searching among them, and finishing into TestBackend. open waits until
 * the data source stops loading. finish selects the finish menu item and waits for the screen to
 * close. members reads the stored membership, so each test can check what finishing wrote.
 */
package app.quanonex.church.addgroupmember

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.tap
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.testing.TestBackend
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView
import dispatch.ActionDispatcher
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddGroupMemberTest {

    private fun open(parameters: AddGroupMemberParameters) = Screens.launch<AddGroupMemberViewImpl>(parameters)
        .also { screen -> idle { !screen.dataSource.isLoading() } }

    private fun info(screen: AddGroupMemberViewImpl) = screen.requireViewById<TextView>(R.id.addGroupMemberInfoTextView).text.toString()

    private fun finish(screen: AddGroupMemberViewImpl) {
        screen.onOptionsItemSelected(screen.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_selectGroup_finish))
        idle { screen.isFinishing }
    }

    /**
     * Returns the user ids stored for groupId as a set, so the order in which members were added
     * does not matter.
     */
    private fun members(groupId: Any?) = TestBackend.records("members").filter { it["groupId"] == groupId }.map { it["userId"] }.toSet()

    @Before
    fun signIn() = Congregation.signIn()

    @After
    fun close() = Screens.close()

    @Test
    fun searchingFiltersTheApprovedUsersAndTapsAddAndRemoveMembers() {
        val screen = open(AddGroupMemberParameters(TransitionType.PUSH, name = "Youth", isStart = true))
        assertEquals(screen.getString(R.string.component_addMember_addOwner_instructions), info(screen))
        screen.onOptionsItemSelected(screen.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_selectGroup_search))
        screen.requireViewById<SearchView>(R.id.searchView).setText("cle")
        idle()
        // Of the seeded names only Cleo Dean contains cle, so one row is left.
        assertEquals(1, screen.requireViewById<ApprovedUserRecyclerView>(R.id.addGroupMemberApprovedUsersRecyclerView).adapter!!.itemCount)
        tap(screen.requireViewById(R.id.addGroupMemberApprovedUsersRecyclerView), "Cleo Dean")
        ActionDispatcher(screen.delegate, 4).invoke(MinimalUser("u2", "Ben Cole"))
        idle()
        // Members keep the order they were chosen in: Cleo by tap, then Ben through the
        // dispatcher.
        assertEquals(listOf("u3", "u2"), screen.dataSource.groupMembers().map { it.id })
        // Tapping the first member row removes Cleo again.
        screen.requireViewById<BetterRecyclerView>(R.id.groupMembersRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(listOf("u2"), screen.dataSource.groupMembers().map { it.id })
        screen.onBackButtonClicked()
        // With the search open, back only closes the search and does not finish the screen, so
        // both values must be false.
        assertFalse(screen.requireViewById<SearchView>(R.id.searchView).isVisible || screen.isFinishing)
    }

    @Test
    fun finishCreatesTheGroupWithTheChosenMembers() {
        val screen = open(AddGroupMemberParameters(TransitionType.PUSH, name = "Band", description = "We play"))
        tap(screen.window.decorView, "Cleo Dean")
        finish(screen)
        val band = TestBackend.records("groups").single { it["name"] == "Band" }
        assertEquals("We play", band["description"])
        // Ann joins as the signed-in user who finished, although only Cleo was tapped.
        assertEquals(setOf("u1", "u3"), members(band["id"]))
    }

    @Test
    fun finishAddsTheChosenMembersToAnExistingGroup() {
        // The id g1 is the seeded Choir, where Ann and Ben are already approved members.
        val choir = Group("g1", DateTime(0), GroupType.NORMAL, "Choir", null, null, canEdit = true)
        val screen = open(AddGroupMemberParameters(TransitionType.PUSH, group = choir))
        tap(screen.window.decorView, "Cleo Dean")
        // With Ann and Ben already members and Dirk not approved, choosing Cleo leaves no approved
        // user to add.
        assertEquals(screen.getString(R.string.component_addMember_noRemainingApprovedUsers), info(screen))
        assertTrue(screen.dataSource.canFinish())
        finish(screen)
        assertEquals(setOf("u1", "u2", "u3"), members("g1"))
    }
}
