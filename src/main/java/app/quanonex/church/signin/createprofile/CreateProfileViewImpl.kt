/*
 * Activity showing a single name field whose Save press passes the trimmed name to the delegate.
 */
package app.quanonex.church.signin.createprofile

import android.text.InputType
import android.widget.EditText
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startOnNewTask
import app.quanonex.church.main.MainViewImpl

class CreateProfileViewImpl : DonkeyBaseActivity(), CreateProfileView {

    override lateinit var delegate: CreateProfileView.Delegate

    private lateinit var nameEditText: EditText

    override fun onCreate() {
        super.onCreate()
        // The trailing lambda is the click listener. It trims the name, so "  Ann " is saved as
        // "Ann", and a name of only spaces reaches the delegate empty and is ignored there.
        nameEditText = showForm(
            title = getString(R.string.create_profile),
            text = getString(R.string.create_profile_text),
            hint = getString(R.string.create_profile_name),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
            buttonTitle = getString(R.string.form_save),
            secondaryButtonTitle = null,
        ) { delegate.onSaveButtonClicked(nameEditText.text.toString().trim()) }
    }

    override fun navigateToMainPageOnNewTask() {
        startOnNewTask(MainViewImpl::class)
    }
}
