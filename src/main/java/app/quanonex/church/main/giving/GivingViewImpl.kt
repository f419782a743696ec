/*
 * Shows the giving tab as a page whose button opens the giving-actions list and whose text view is
 * kept as the balance field. updateWith writes the balance into that field. It then lists item
 * buttons: the annual statement first, if there is one, followed by every charity. onValueChanged
 * formats a balance value into the kept text view.
 */
package app.quanonex.church.main.giving

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.api.giving.GivingInfo
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.selectaction.SelectGivingActionViewImpl

class GivingViewImpl : DonkeyBaseActivity() {

    /**
     * Set by GivingController's init; the click handlers built in updateWith read it when tapped.
     */
    lateinit var controller: GivingController
    private lateinit var balanceTextView: TextView

    override fun onCreate() {
        super.onCreate()
        balanceTextView = showPage(getString(R.string.tab_giving), buttonTitle = getString(R.string.giving_actions)) {
            startActivity(Intent(this, SelectGivingActionViewImpl::class.java))
        }
    }

    fun updateWith(givingInfo: GivingInfo) {
        // The balance is divided by 100f, as centsAsCurrency does, so 1250 becomes 12.5 before
        // formatting.
        GivingDispatchFunction(this, 2).invoke(givingInfo.balance / 100f)
        // A null annual statement yields no button; otherwise its single button comes ahead of the
        // charities.
        val statement = listOfNotNull(givingInfo.annualStatement).map {
            it.name to View.OnClickListener { _ -> GivingDispatchFunction(controller, 0).invoke(it) }
        }
        // showItems replaces any earlier buttons, so a second updateWith redraws the list rather
        // than appending to it.
        showItems(statement + givingInfo.charities.map {
            it.name to View.OnClickListener { _ -> GivingDispatchFunction(controller, 1).invoke(it) }
        })
    }

    companion object {
        @JvmStatic
        fun onValueChanged(view: GivingViewImpl, value: Float): Any? {
            view.balanceTextView.text = value.formatAsCurrency()
            return Unit
        }
    }
}
