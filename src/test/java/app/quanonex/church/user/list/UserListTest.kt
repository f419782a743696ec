/*
 * Checks the approved-member list and the pending-member screen for the signed-in user. A search
 * narrows the approved list, and a call with an empty list clears its adapter. The pending
 * screen's recycler then takes a list built from that screen's own users.
 */
package app.quanonex.church.user.list

import android.view.ViewGroup
import app.quanonex.church.Congregation
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRecyclerView
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity
import app.viewaccess.ViewSupplier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserListTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theListsShowApprovedOrPendingUsersAndTheSearchNarrowsThem() {
        Congregation.signIn()
        val list = Screens.launch<UserListViewImpl>()
        idle { "Cleo Dean" in Screens.texts(list) }
        StartTransactionFunction(list, 15).invoke("ben")
        // Comparing the whole text list means only the one matching name remains on screen.
        idle { Screens.texts(list) == listOf("Ben Cole") }
        // The approved list is reached as the second child of the content root's first child, so a
        // change to that layout hierarchy breaks this cast.
        val approved = (list.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1) as ApprovedUserRecyclerView
        SelectGivingActionFunction(approved, emptyList<Any>(), 6).invoke()
        assertEquals(0, approved.adapter!!.itemCount)

        val pending = Screens.launch<UnapprovedUsersActivity>()
        idle { "Dirk East" in Screens.texts(pending) }
        val recycler = ViewSupplier(pending, 25).invoke() as UnapprovedUserRecyclerView
        SelectGivingActionFunction(recycler, pending.users.map { app.quanonex.church.user.approvedusers.ApprovedUserViewModel(it) }, 8).invoke()
        // The pending screen loaded a single user, so mapping its users yields exactly one row.
        assertTrue(recycler.adapter!!.itemCount == 1)
    }
}
