package app.quanonex.church.main.giving.history.taxoverview

import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.showItems
import dispatch.ActionDispatcher
import org.joda.time.DateTime

class GivingTaxOverviewActivity : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.tax_overview))
        val year = DateTime.now().year
        showItems((year downTo year - 2).map { "$it" to View.OnClickListener { v -> ActionDispatcher(this, 26).invoke(v) } })
    }

    companion object {
        @JvmStatic
        fun handleTextView(activity: GivingTaxOverviewActivity, tv: TextView): Any? {
            activity.navigateToGivingHistoryPage(GivingHistoryParameters(year = tv.text.toString().toInt()), TransitionType.PUSH)
            return Unit
        }
    }
}
