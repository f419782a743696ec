/*
 * First step of setting a giving PIN: a hidden-digit form whose text is kept in pin. The next
 * button opens the repeat page with that pin, and a secondary button opens the forgot-PIN page.
 * The PIN is neither checked nor saved here; the repeat page compares it and saves it.
 */
package app.quanonex.church.main.giving.pin

import android.content.Intent
import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import dispatch.ClickDispatcher

class PinViewImpl : DonkeyBaseActivity() {

    /**
     * Empty until typed; the next button passes it on even when it is empty.
     */
    private var pin = ""

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = getString(R.string.pin_title),
            text = null,
            hint = getString(R.string.pin_hint),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
            buttonTitle = getString(R.string.giving_next),
            secondaryButtonTitle = getString(R.string.forgot_pin),
            onClickListener = ClickDispatcher(this, 24),
        ).doAfterTextChanged { PinViewFunction(this, 0).invoke(it.toString()) }
        requireViewById<View>(R.id.pageSecondaryButton).setOnClickListener { PinViewFunction(this, 1).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun onPinChanged(view: PinViewImpl, pin: String): Any? {
            view.pin = pin
            return Unit
        }

        // The forgot-PIN button.
        @JvmStatic
        fun onViewClick(view: PinViewImpl, v: View): Any? {
            view.startActivity(Intent(view, ForgotPinViewImpl::class.java))
            return Unit
        }

        // The chosen PIN is saved once it has been typed again.
        @JvmStatic
        fun handleClick(view: PinViewImpl, v: View) = view.startPage(RepeatPinViewImpl::class, view.pin)
    }
}
