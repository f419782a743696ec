/*
 * Checks the welcome screen. The call on the page button should pass the typed email, trimmed, to
 * the password screen. A long press on the page text should open the information screen and report
 * the press as handled.
 */
package app.quanonex.church.welcome

import android.widget.EditText
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.viewaccess.MultiLongClickListener
import dispatch.ClickDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeViewImplTest {

    /**
     * The screen is lazy, so each test launches it on first use, after the runner has set up the
     * environment.
     */
    private val screen by lazy { Screens.launch<WelcomeViewImpl>() }

    @After
    fun close() = Screens.close()

    @Test
    fun nextTakesTheTypedEmailToThePasswordScreen() {
        screen.requireViewById<EditText>(R.id.pageEditText).setText(" ann@example.org ")
        ClickDispatcher(screen, 9).onClick(screen.requireViewById(R.id.pageButton))
        // The spaces typed around the email are expected to be trimmed away.
        assertEquals(SignInParameters(email = "ann@example.org"), Screens.next<EnterPasswordViewImpl>(screen).parameters)
    }

    @Test
    fun longPressShowsTheAppInformationAndIsConsumed() {
        assertTrue(MultiLongClickListener(screen, 1).onLongClick(screen.requireViewById<TextView>(R.id.pageTextView)))
        Screens.next<InformationViewImpl>(screen)
    }
}
