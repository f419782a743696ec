package app.quanonex.church.main.giving

import Y6.x_2
import app.quanonex.church.api.giving.GivingInfo
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity
import app.quanonex.church.model.RemotePdf

/**
 * The giving tab: the user's credit, the charities to give to and the annual statement.
 */
interface GivingView : DonkeyView, x_2 {

    interface Delegate {
        fun onCharitySelected(charity: Charity)
        fun onAnnualStatementSelected(pdf: RemotePdf)
    }

    var delegate: Delegate

    fun updateWith(givingInfo: GivingInfo)

    fun navigateToCharityDetailPage(charity: Charity)
}
