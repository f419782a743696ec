/*
 * Shows a form for a donation amount to the charity passed as this page's parameter. Each edit
 * converts the text to cents and stores it on the controller. The main button asks the controller
 * to give, and the secondary button closes the page. The controller must be attached before text
 * changes or clicks, since both paths read it.
 */
package app.quanonex.church.main.giving.charity.amount

import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.toCents
import app.quanonex.church.model.Charity
import dispatch.CharityAmountViewDispatcher
import dispatch.ClickDispatcher

class CharityAmountViewImpl : DonkeyBaseActivity() {

    lateinit var controller: CharityAmountController

    /**
     * Read lazily on first access; when it is null, the title falls back to an empty string.
     */
    val parameters by lazy { readParameters<Charity>() }

    override fun onCreate() {
        super.onCreate()
        showForm(
            title = parameters?.name.orEmpty(),
            text = null,
            hint = getString(R.string.giving_amount),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            buttonTitle = getString(R.string.give_title),
            secondaryButtonTitle = getString(R.string.giving_cancel),
            onClickListener = ClickDispatcher(this, 0),
        ).doAfterTextChanged { CharityAmountViewDispatcher(this, 0).invoke(it.toString()) }
        // requireViewById throws if the form built no secondary button.
        requireViewById<View>(R.id.pageSecondaryButton).setOnClickListener { CharityAmountViewDispatcher(this, 1).invoke(it) }
    }

    companion object {
        @JvmStatic
        fun handleClick(view: CharityAmountViewImpl, v: View) = view.controller.give()

        @JvmStatic
        fun onTextChanged(view: CharityAmountViewImpl, text: String): Any? {
            // toCents accepts a comma or a point and truncates past two places: "12,5" gives 1250,
            // "1.239" gives 123, and "abc" gives 0.
            view.controller.amount = text.toCents()
            return Unit
        }

        // The cancel button.
        @JvmStatic
        fun handleView(view: CharityAmountViewImpl, v: View): Any? {
            // Only closes the page; no donation is sent.
            view.finish()
            return Unit
        }
    }
}
