/*
 * Builds the shared fixture for the giving tests and the helpers they use to drive screens. signIn
 * has to run first, because account, type, tap and next all act on the records it seeds and on
 * screens launched after the sign-in.
 */
package app.quanonex.church.main.giving

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.testing.TestBackend
import org.robolectric.Shadows.shadowOf

/**
 * Shared setup of the giving tests: Ann, signed in, with a credit of 12.50, two charities and an
 * annual statement on the backend stand-in.
 */
object Giving {

    fun signIn() {
        // The balance is in cents: 1250 is what the giving tab shows as $12.50, and later tests
        // subtract from it.
        TestBackend.reset(
            """{"users": [{"id": "u1", "email": "ann@example.org", "password": "secret", "firstName": "Ann", "lastName": "Lee"}],
            "charities": [{"id": "c1", "name": "Food bank", "description": "Meals for all"}, {"id": "c2", "name": "Choir fund"}],
            "givingAccounts": [{"userId": "u1", "balance": 1250, "annualStatement": {"key": "statement.pdf", "name": "Statement 2024"}}]}"""
        )
        TestBackend.backend.files["statement.pdf"] = "application/pdf" to "%PDF-1.4".toByteArray()
        Screens.signIn("ann@example.org", "secret")
    }

    fun account() = TestBackend.records("givingAccounts").single()

    fun type(screen: Activity, text: String) = screen.requireViewById<EditText>(R.id.pageEditText).setText(text)

    fun tap(screen: Activity, text: String) {
        val views = arrayListOf<View>()
        screen.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // Several views can carry the same text, so the first one with a click listener is
        // clicked; first throws NoSuchElementException if none has one.
        views.first { it.hasOnClickListeners() }.performClick()
    }

    fun <T : Activity> next(screen: Activity): T {
        // Clicks may start the next activity only after background work, so this waits until one
        // has been started before taking it.
        Screens.idle { shadowOf(screen).peekNextStartedActivity() != null }
        return Screens.next(screen)
    }
}
