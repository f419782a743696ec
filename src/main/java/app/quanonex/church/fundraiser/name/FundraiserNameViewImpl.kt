/*
 * A form with one sentence-capitalised text field, no buttons and no body text, for a fundraiser's
 * name. Each text change goes to a StartTransactionFunction. onNameChanged sets the trimmed name
 * under NAME as the OK result, replacing any result set before.
 */
package app.quanonex.church.fundraiser.name

import android.content.Intent
import android.text.InputType
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction

/**
 * Names a fundraiser: the typed name is the screen's result for the screen that asked for it.
 */
class FundraiserNameViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = getString(R.string.fundraiser_name),
            text = null,
            hint = getString(R.string.fundraiser_name_hint),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
            buttonTitle = null,
            secondaryButtonTitle = null,
            onClickListener = null,
        ).doAfterTextChanged { StartTransactionFunction(this, 20).invoke(it.toString()) }
    }

    companion object {
        const val NAME = "name"

        @JvmStatic
        fun onNameChanged(view: FundraiserNameViewImpl, name: String): Any? {
            // Trimming turns "  Easter drive " into "Easter drive".
            view.setResult(RESULT_OK, Intent().putExtra(NAME, name.trim()))
            return Unit
        }
    }
}
