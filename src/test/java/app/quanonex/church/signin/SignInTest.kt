/*
 * Walks the sign-in flows against a backend seeded before every test with the user in Screens.ANN
 * and an unconfirmed second account. Tests type into the shared page text field, click the page
 * button and then use nextAfterIdle to wait for the activity that the click starts asynchronously.
 * Codes and tokens are read from the backend's mail records and handed back to the screens inside
 * view links.
 */
package app.quanonex.church.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl
import app.quanonex.church.testing.TestBackend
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
class SignInTest {

    @Before
    fun seed() {
        // reset replaces all records and points the backend URL property at the test server, so it
        // must run before any screen launches.
        TestBackend.reset(
            """{"users": [
                ${Screens.ANN},
                {"id": "u2", "email": "bob@example.org", "password": "secret", "firstName": "", "lastName": "", "isConfirmed": false}]}"""
        )
    }

    private fun type(screen: Activity, text: String) = screen.requireViewById<EditText>(R.id.pageEditText).setText(text)

    private fun <T : Activity> nextAfterIdle(screen: Activity): T {
        // Sign-in work finishes asynchronously, so the started activity is polled for before
        // Screens.next reads it.
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        return Screens.next(screen)
    }

    @After
    fun close() = Screens.close()

    @Test
    fun theRightPasswordOpensTheMainPageAndAWrongOneIsCalledWrong() {
        val screen = Screens.launch<EnterPasswordViewImpl>(SignInParameters(email = "ann@example.org"))
        StartTransactionFunction(screen, 12).invoke("wrong")
        screen.requireViewById<View>(R.id.pageButton).performClick()
        // Waiting for the error text first makes sure the wrong attempt has finished before the
        // test checks that nothing was started.
        idle { screen.getString(R.string.error_message_type_invalid_current_password) in Screens.texts(screen) }
        assertTrue(shadowOf(screen).peekNextStartedActivity() == null)
        StartTransactionFunction(screen, 12).invoke("secret")
        screen.requireViewById<View>(R.id.pageButton).performClick()
        val intent = nextAfterIdle<MainViewImpl>(screen).intent
        // Masking with the flag checks only that CLEAR_TASK is set, whatever other flags the main
        // screen's intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun anUnconfirmedAccountIsConfirmedWithTheMailedLinkThenGetsAProfile() {
        val signIn = Screens.launch<EnterPasswordViewImpl>(SignInParameters(email = "bob@example.org"))
        type(signIn, "secret")
        signIn.requireViewById<View>(R.id.pageButton).performClick()
        val confirm = nextAfterIdle<ConfirmAccountViewImpl>(signIn)
        ClickDispatcher(confirm, 29).onClick(confirm.requireViewById(R.id.pageSecondaryButton))
        idle { TestBackend.mails("bob@example.org").isNotEmpty() }
        // mails keeps only each message's text, and last() takes the newest one, which the link
        // below embeds as the code.
        val code = TestBackend.mails("bob@example.org").last()
        StartTransactionFunction(confirm, 10).invoke(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/confirm?code=$code")))
        val profile = nextAfterIdle<CreateProfileViewImpl>(confirm)
        assertTrue(confirm.getString(R.string.information_message_type_account_confirmed) in Screens.texts(confirm))
        type(profile, "Bob Brown")
        profile.requireViewById<View>(R.id.pageButton).performClick()
        nextAfterIdle<MainViewImpl>(profile)
        // The typed full name is stored split, with only its first word as the first name.
        assertEquals("Bob", TestBackend.records("users").first { it["id"] == "u2" }["firstName"])
    }

    @Test
    fun theResetLinkLeadsToChoosingANewPasswordThatSignsIn() {
        val forgot = Screens.launch<ForgotPasswordEmailViewImpl>(SignInParameters(email = "ann@example.org"))
        forgot.requireViewById<View>(R.id.pageButton).performClick()
        idle { TestBackend.mails("ann@example.org").isNotEmpty() }
        val token = TestBackend.mails("ann@example.org").last()
        StartTransactionFunction(forgot, 13).invoke(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/reset?token=$token")))
        // Unlike the other steps, this reads the next activity without waiting, so the reset link
        // is expected to open the password screen at once.
        val choose = Screens.next<ChoosePasswordViewImpl>(forgot)
        type(choose, "n3w-secret")
        ClickDispatcher(choose, 28).onClick(choose.requireViewById(R.id.pageButton))
        nextAfterIdle<EnterPasswordViewImpl>(choose)
        assertTrue(choose.getString(R.string.information_message_type_password_successfully_changed) in Screens.texts(choose))
        // The backend keeps the password exactly as typed, so it is compared directly.
        assertEquals("n3w-secret", TestBackend.records("users").first { it["id"] == "u1" }["password"])
    }
}
