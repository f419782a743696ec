/*
 * Reads the user from the activity's parameters and shows a one-field form. On save it builds
 * UpdateUserProperties from the user's current name, phone number and functions plus the typed
 * text. The result goes back with RESULT_OK as JSON under UPDATED_USER_PROPERTIES, and the screen
 * closes with a modal pop.
 */
package app.quanonex.church.user.editprofile

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.getName

/**
 * The profile editor in its plainest form: it edits the "about" text and hands the user's
 * properties back to the profile page, which saves them.
 */
class EditProfileViewImpl : DonkeyBaseActivity() {

    var parameters: EditProfileParameters? = null
        private set

    private lateinit var aboutEditText: EditText

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        val user = parameters?.user
        aboutEditText = showForm(
            title = getString(R.string.edit_profile_title),
            text = user?.getName(),
            hint = getString(R.string.edit_profile_about),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            buttonTitle = getString(R.string.form_save),
            secondaryButtonTitle = null,
        ) {
            // Without a user, save does nothing and the screen stays open.
            user ?: return@showForm
            val properties = UpdateUserProperties(user.firstName, user.lastName, user.phoneNumber, user.functions, aboutEditText.text.toString())
            // The receiver has to decode the extra with a Moshi adapter for the same class.
            setResult(Activity.RESULT_OK, Intent().putExtra(UPDATED_USER_PROPERTIES, moshi.adapter(UpdateUserProperties::class.java).toJson(properties)))
            finish(TransitionType.MODAL_POP)
        }
        // Filled only after showForm returns, because aboutEditText is assigned only then.
        aboutEditText.setText(user?.about)
    }

    companion object {
        const val UPDATED_USER_PROPERTIES = "updatedUserProperties"
    }
}
