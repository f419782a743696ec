package app.quanonex.church.main.giving.directdebit.iban

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.centsAsCurrency
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher

class EnterIbanViewImpl : DonkeyBaseActivity(), EnterIbanView {

    override lateinit var delegate: EnterIbanView.Delegate

    override val parameters: EnterIbanParameters? by lazy { readParameters<EnterIbanParameters>() }

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = getString(R.string.direct_debit),
            text = parameters?.amount?.centsAsCurrency(),
            hint = getString(R.string.iban_hint),
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
            buttonTitle = getString(R.string.confirm_button),
            secondaryButtonTitle = null,
            onClickListener = ClickDispatcher(this, 20),
        ).doAfterTextChanged { ActionDispatcher(this, 25).invoke(it.toString()) }
    }

    override fun navigateBack() = finish()

    companion object {
        @JvmStatic
        fun onTextChanged(view: EnterIbanViewImpl, text: String): Any? {
            view.delegate.onIbanChanged(text)
            return Unit
        }

        @JvmStatic
        fun handleClick(view: EnterIbanViewImpl, v: View) = view.delegate.onConfirmButtonClicked()
    }
}
