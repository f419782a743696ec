/*
 * Asks for an IBAN to pay a direct debit for the amount in cents passed as this page's parameter.
 * An IBAN field is inserted into the page. Each change is first stored in iban and then handed to
 * the field for regrouping. The confirm button sends iban and the amount to the API, closing the
 * page on success or showing the error.
 */
package app.quanonex.church.main.giving.directdebit.iban

import android.view.View
import android.view.ViewGroup
import app.quanonex.church.R
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.common.ui.iban.IbanTextField
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.centsAsCurrency
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher
import kotlinx.coroutines.launch

class EnterIbanViewImpl : DonkeyBaseActivity() {

    /**
     * Must be assigned before confirm is tapped, because handleClick reads it.
     */
    lateinit var givingApi: GivingApiImpl

    // The amount in cents.
    val parameters by lazy { readParameters<Long>() }

    /**
     * Latest text reported by the field; it is empty until the user types.
     */
    private var iban = ""

    lateinit var ibanTextField: IbanTextField

    override fun onCreate() {
        super.onCreate()
        val textView = showPage(
            title = getString(R.string.direct_debit),
            text = parameters?.centsAsCurrency(),
            buttonTitle = getString(R.string.confirm_button),
            onClickListener = ClickDispatcher(this, 20),
        )
        ibanTextField = IbanTextField(this).apply { textInputLayoutHint = getString(R.string.iban_hint) }
        (textView.parent as ViewGroup).addView(ibanTextField, 2)
        // The page keeps the text, then the field writes it in groups of four, which the page keeps last.
        ibanTextField.onTextChangedListener = {
            ActionDispatcher(this, 25).invoke(it)
            ActionDispatcher(ibanTextField, 10).invoke(it)
        }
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
            // Without an amount, the tap does nothing.
            val amount = view.parameters ?: return
            view.launch {
                try {
                    view.givingApi.createDirectDebit(view.iban, amount)
                    // The page closes only after the request returns without throwing.
                    view.finish()
                } catch (exception: Exception) {
                    // Only a DonkeyApiException supplies a message type; any other exception
                    // passes null.
                    view.notifyErrorOccurred((exception as? DonkeyApiException)?.errorMessageType, exception)
                }
            }
        }
    }
}
