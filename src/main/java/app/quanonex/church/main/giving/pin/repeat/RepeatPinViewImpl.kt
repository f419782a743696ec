package app.quanonex.church.main.giving.pin.repeat

import android.content.Intent
import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.pin.PinParameters
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl

class RepeatPinViewImpl : DonkeyBaseActivity(), RepeatPinView {

    override lateinit var delegate: RepeatPinView.Delegate

    override val parameters: PinParameters? by lazy { readParameters<PinParameters>() }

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

    override fun navigateToPinConfirmationPage() {
        startActivity(Intent(this, PinConfirmationViewImpl::class.java))
        finish()
    }

    companion object {
        @JvmStatic
        fun onPinChanged(view: RepeatPinViewImpl, pin: String): Any? {
            view.delegate.onPinChanged(pin)
            return Unit
        }

        // The save button.
        @JvmStatic
        fun onViewClick(view: RepeatPinViewImpl, v: View): Any? {
            view.delegate.onSaveButtonClicked()
            return Unit
        }
    }
}
