/*
 * First step of a direct debit: a form for the amount, with the fundraiser's name as its text when
 * one was passed. Each edit reparses the text into amount. The next button opens the IBAN page
 * with that amount in cents, but only when it is positive.
 */
package app.quanonex.church.main.giving.directdebit.start

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.main.giving.toCents
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher

class EnterDirectDebitAmountViewImpl : DonkeyBaseActivity() {

    val parameters by lazy { readParameters<EnterDirectDebitAmountParameters>() }

    /**
     * Cents; 0 for empty or unparsable text.
     */
    private var amount = 0L

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = getString(R.string.direct_debit),
            text = parameters?.fundraiser?.name,
            hint = getString(R.string.giving_amount),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            buttonTitle = getString(R.string.giving_next),
            secondaryButtonTitle = null,
            onClickListener = ClickDispatcher(this, 1),
        ).doAfterTextChanged { ActionDispatcher(this, 1).invoke(it.toString()) }
    }

    companion object {
        @JvmStatic
        fun onTextChanged(view: EnterDirectDebitAmountViewImpl, text: String): Any? {
            // For example, "25" gives 2500 and "0,50" gives 50.
            view.amount = text.toCents()
            return Unit
        }

        @JvmStatic
        fun handleClick(view: EnterDirectDebitAmountViewImpl, v: View) {
            // Zero or negative amounts, including unparsable input, keep the user on this page.
            if (view.amount <= 0) return
            view.startPage(EnterIbanViewImpl::class, view.amount)
        }
    }
}
