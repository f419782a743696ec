package app.quanonex.church.search

import android.widget.TextView
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.testing.TestBackend
import app.viewaccess.ViewSupplier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aQueryFiltersTheUsersGroupsAndTheListShowsThem() {
        TestBackend.reset(
            """{"users": [{"id": "u1", "email": "ann@example.org", "password": "secret", "firstName": "Ann", "lastName": "Lee", "isConfirmed": true}],
            "groups": [{"id": "g1", "createdAt": "2024-01-01T00:00:00Z", "type": "NORMAL", "name": "Choir", "description": null, "image": null},
                       {"id": "g2", "createdAt": "2024-01-01T00:00:00Z", "type": "NORMAL", "name": "Youth", "description": null, "image": null}],
            "members": [{"groupId": "g1", "userId": "u1", "state": "APPROVED"}, {"groupId": "g2", "userId": "u1", "state": "APPROVED"}]}"""
        )
        Screens.signIn("ann@example.org", "secret")
        val screen = Screens.launch<SearchActivity>()
        val results = ViewSupplier(screen, 19).invoke() as TextView
        idle { results.text.toString() == "Choir\nYouth" }
        StartTransactionFunction(screen, 6).invoke("you")
        assertEquals("Youth", results.text.toString())
        SelectGivingActionFunction(screen, listOf("Give once", "Give monthly"), 5).invoke()
        assertEquals("Give once\nGive monthly", results.text.toString())
    }
}
