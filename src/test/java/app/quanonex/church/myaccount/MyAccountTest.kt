/*
 * Drives the account screens against the test backend: showing the account, deleting it, and
 * switching on two-step verification. Each test signs in first and closes its screens afterwards.
 * Outcomes are checked in the backend's user records through ann, which returns null once user u1
 * is gone.
 */
package app.quanonex.church.myaccount

import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.testing.TestBackend
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import app.viewaccess.ViewSupplier
import dispatch.ClickDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private fun ann() = TestBackend.records("users").firstOrNull { it["id"] == "u1" }

    @Before
    fun signIn() {
        Screens.signInAnn()
    }

    @After
    fun close() = Screens.close()

    @Test
    fun myAccountShowsTheAccountAsTheServerHasIt() {
        val screen = Screens.launch<MyAccountViewImpl>()
        // The texts are joined, so the address can also be found inside a longer text.
        idle { "ann@example.org" in Screens.texts(screen).joinToString() }
    }

    @Test
    fun deletingTheAccountTakesItsPasswordAndEndsOnWelcome() {
        val screen = Screens.launch<DeleteAccountViewImpl>()
        (ViewSupplier(screen, 18).invoke() as EditText).setText("secret")
        ClickDispatcher(screen, 27).onClick(screen.requireViewById(R.id.pageButton))
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        val intent = shadowOf(screen).nextStartedActivity
        // After deleting, the screen starts the welcome screen, and the user record has been
        // removed.
        assertEquals(WelcomeViewImpl::class.java.name, intent.component!!.className)
        assertEquals(null, ann())
    }

    @Test
    fun twoStepsVerificationIsOnOnceTheMailedCodeIsConfirmed() {
        val settings = Screens.launch<TwoStepsVerificationSettingsViewImpl>()
        val toggle = ViewSupplier(settings, 23).invoke() as View
        idle { toggle.isEnabled }
        toggle.performClick()
        idle { shadowOf(settings).peekNextStartedActivity() != null }
        val confirm = Screens.next<ConfirmTwoStepsVerificationViewImpl>(settings)
        // The code to confirm is the last mail sent to the account's address, typed in as it is.
        confirm.requireViewById<EditText>(R.id.pageEditText).setText(TestBackend.mails("ann@example.org").last())
        confirm.requireViewById<View>(R.id.pageButton).performClick()
        idle { shadowOf(confirm).peekNextStartedActivity() != null }
        val enabled = Screens.next<TwoStepsVerificationEnabledViewImpl>(confirm)
        ClickDispatcher(enabled, 8).onClick(enabled.requireViewById(R.id.pageButton))
        assertTrue(enabled.isFinishing)
        // Once the code is confirmed, the user record shows verification enabled.
        assertEquals(true, ann()?.get("isTwoStepsVerificationEnabled"))
    }
}
