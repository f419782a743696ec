/*
 * Checks the search screen for a signed-in user with two groups. Both groups are listed first, a
 * query narrows the list, and a query matching nothing empties it. A later call replaces the list
 * with the two giving actions it is given.
 */
package app.quanonex.church.search

import android.widget.TextView
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.viewaccess.ViewSupplier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun aQueryFiltersTheUsersGroupsAndTheListShowsThem() {
        Screens.signInAnn(Screens.group("g1", "Choir"), Screens.group("g2", "Youth"))
        val screen = Screens.launch<SearchActivity>()
        val results = ViewSupplier(screen, 19).invoke() as TextView
        // idle polls until the asynchronous load has filled the view, which joins the names with
        // newlines.
        idle { results.text.toString() == "Choir\nYouth" }
        StartTransactionFunction(screen, 6).invoke("you")
        assertEquals("Youth", results.text.toString())
        StartTransactionFunction(screen, 6).invoke("oir")
        // The empty result shows that matching is not a plain substring search, since this text
        // occurs inside a group name. The earlier lowercase query finding a capitalised name shows
        // that case is ignored.
        assertEquals("", results.text.toString())
        SelectGivingActionFunction(screen, listOf("Give once", "Give monthly"), 5).invoke()
        assertEquals("Give once\nGive monthly", results.text.toString())
    }
}
