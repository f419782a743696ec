/*
 * Lets the user type a gift amount for a fundraiser or charities, then moves on to choosing a
 * payment method. The page shows the recipients' names above a decimal number field, and each edit
 * is parsed by onTextChanged. onNextClick reads the amount from the amount holder and converts it
 * to cents. Next only proceeds with a positive amount; Cancel finishes the page.
 */
package app.quanonex.church.main.giving.transaction.enteramount

import android.os.Handler
import android.text.InputType
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showForm
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import dispatch.ActionDispatcher
import handlers.HandlerHolder
import kotlin.math.roundToLong

class EnterTransactionAmountActivity : DonkeyBaseActivity() {

    val parameters by lazy { EnterTransactionAmountProvider(this, 0).invoke() as EnterTransactionAmountParameters? }
    private val recipients by lazy { EnterTransactionAmountProvider(this, 1).invoke() as String? }
    /**
     * Created lazily once per activity, so every edit and the Next click use the same holder.
     */
    private val amountHolder by lazy { EnterTransactionAmountProvider(this, 2).invoke() as HandlerHolder }

    override fun onCreate() {
        super.onCreate()
        // showForm returns the text field that gets the change listener; both buttons get their
        // own listeners below, so onClickListener stays null.
        showForm(
            title = getString(R.string.give_title),
            text = recipients,
            hint = getString(R.string.giving_amount),
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            buttonTitle = getString(R.string.giving_next),
            secondaryButtonTitle = getString(R.string.giving_cancel),
            onClickListener = null,
        ).doAfterTextChanged { ActionDispatcher(this, 29).invoke(it.toString()) }
        requireViewById<View>(R.id.pageButton).setOnClickListener(EnterTransactionAmountClickListener(this, 0))
        requireViewById<View>(R.id.pageSecondaryButton).setOnClickListener(EnterTransactionAmountClickListener(this, 1))
    }

    companion object {
        /**
         * Accepts a comma as the decimal mark, so "12,50" becomes 12.5; empty or unparseable text
         * passes 0.0.
         */
        @JvmStatic
        fun onTextChanged(activity: EnterTransactionAmountActivity, text: String): Any? =
            ActionDispatcher(activity.amountHolder, 3).invoke(text.replace(',', '.').toDoubleOrNull() ?: 0.0)

        @JvmStatic
        fun onNextClick(activity: EnterTransactionAmountActivity, v: View) {
            // Converts to cents with rounding: 12.5 gives 1250, while 0.004 gives 0.4, which
            // rounds to 0.
            val amount = (activity.amountHolder.amount * 100).roundToLong()
            // A zero amount, as from an empty field, leaves the user on the page without a
            // message.
            if (amount > 0) activity.navigateToSelectPaymentMethodPage(SelectPaymentMethodParameters(amount), TransitionType.PUSH)
        }

        /**
         * Closes the page without giving.
         */
        @JvmStatic
        fun onCancelClick(activity: EnterTransactionAmountActivity, v: View) = activity.finish()

        @JvmStatic
        fun provideParameters(activity: EnterTransactionAmountActivity): Any? = activity.readParameters<EnterTransactionAmountParameters>()

        /**
         * A fundraiser's name wins; otherwise the charity names are joined with a comma, e.g. "A,
         * B". Null parameters give null text.
         */
        @JvmStatic
        fun provideRecipients(activity: EnterTransactionAmountActivity): Any? =
            activity.parameters?.fundraiser?.name ?: activity.parameters?.charities?.joinToString { it.name }

        /**
         * The Handler runs on the main thread's looper.
         */
        @JvmStatic
        fun provideAmountHolder(activity: EnterTransactionAmountActivity): Any? = HandlerHolder(Handler(activity.mainLooper))
    }
}
