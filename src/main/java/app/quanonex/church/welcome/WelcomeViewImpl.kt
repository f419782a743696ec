/*
 * Builds the screen with showForm and attaches listeners to its button and its page text.
 * handleClick trims the typed email and opens the password page with it. onWelcomeLongClicked
 * opens the information page as a modal and consumes the press.
 */
package app.quanonex.church.welcome

import android.text.InputType
import android.view.View
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startPage
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.viewaccess.MultiLongClickListener
import dispatch.ClickDispatcher

/**
 * The signed-out entry point. It asks for the email address and goes on to the password.
 */
class WelcomeViewImpl : DonkeyBaseActivity() {

    /**
     * Assigned from showForm's return value in onCreate. handleClick reads it, so it must not run
     * before onCreate.
     */
    private lateinit var emailEditText: EditText

    override fun onCreate() {
        super.onCreate()
        emailEditText = showForm(
            title = getString(R.string.app_name),
            text = getString(R.string.welcome_text),
            hint = getString(R.string.sign_in_email),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
            buttonTitle = getString(R.string.welcome_next),
            secondaryButtonTitle = null,
            onClickListener = ClickDispatcher(this, 9),
        )
        requireViewById<View>(R.id.pageTextView).setOnLongClickListener(MultiLongClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun handleClick(view: WelcomeViewImpl, v: View) {
            val email = view.emailEditText.text.toString().trim()
            if (email.isEmpty()) return
            view.startPage(EnterPasswordViewImpl::class, SignInParameters(email = email))
        }

        // A long press on the welcome text shows the app's information, such as its version.
        @JvmStatic
        fun onWelcomeLongClicked(view: WelcomeViewImpl, v: View): Boolean {
            view.startActivity(InformationViewImpl::class, transitionType = TransitionType.MODAL_PUSH)
            // Returning true marks the long press as handled.
            return true
        }
    }
}
