/*
 * Form for typing the PIN a second time, with the first PIN as the page parameter. Each edit is
 * stored in the controller's pin. The save button asks the controller to compare and save. The
 * controller must be attached before either happens.
 */
package app.quanonex.church.main.giving.pin.repeat

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm

class RepeatPinViewImpl : DonkeyBaseActivity() {

    /**
     * Set by RepeatPinController's init; both companion handlers read it.
     */
    lateinit var controller: RepeatPinController

    // The PIN typed first.
    val parameters by lazy { readParameters<String>() }

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = getString(R.string.repeat_pin_title),
            text = null,
            hint = getString(R.string.pin_hint),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            buttonTitle = getString(R.string.form_save),
            secondaryButtonTitle = null,
            onClickListener = { RepeatPinViewFunction(this, 1).invoke(it) },
        ).doAfterTextChanged { RepeatPinViewFunction(this, 0).invoke(it.toString()) }
    }

    companion object {
        @JvmStatic
        fun onPinChanged(view: RepeatPinViewImpl, pin: String): Any? {
            // Writes straight to the controller, so save compares the latest text.
            view.controller.pin = pin
            return Unit
        }

        // The save button.
        @JvmStatic
        fun onViewClick(view: RepeatPinViewImpl, v: View): Any? {
            view.controller.save()
            return Unit
        }
    }
}
