package app.quanonex.church.main.giving.directdebit.iban

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.centsAsCurrency
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher
import kotlinx.coroutines.launch

class EnterIbanViewImpl : DonkeyBaseActivity() {

    lateinit var givingApi: GivingApiImpl

    // The amount in cents.
    val parameters by lazy { readParameters<Long>() }

    private var iban = ""

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = getString(R.string.direct_debit),
            text = parameters?.centsAsCurrency(),
            hint = getString(R.string.iban_hint),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
            buttonTitle = getString(R.string.confirm_button),
            secondaryButtonTitle = null,
            onClickListener = ClickDispatcher(this, 20),
        ).doAfterTextChanged { ActionDispatcher(this, 25).invoke(it.toString()) }
    }

    companion object {
        @JvmStatic
        fun onTextChanged(view: EnterIbanViewImpl, text: String): Any? {
            view.iban = text
            return Unit
        }

        // The server checks the IBAN and registers the direct debit.
        @JvmStatic
        fun handleClick(view: EnterIbanViewImpl, v: View) {
            val amount = view.parameters ?: return
            view.launch {
                try {
                    view.givingApi.createDirectDebit(view.iban, amount)
                    view.finish()
                } catch (exception: Exception) {
                    view.notifyErrorOccurred((exception as? DonkeyApiException)?.errorMessageType, exception)
                }
            }
        }
    }
}
