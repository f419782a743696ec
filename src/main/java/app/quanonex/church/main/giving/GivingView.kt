package app.quanonex.church.main.giving

import Y6.x_2
import app.quanonex.church.api.giving.GivingInfo
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.main.giving.charity.CharityParameters
import app.quanonex.church.model.Charity
import app.quanonex.church.model.RemotePdf

/**
 * The giving tab: the user's credit, the charities to give to and the annual statement.
 */
interface GivingView : DonkeyView, x_2 {

    interface DataSource {
        fun givingInfo(): GivingInfo?
    }

    interface Delegate {
        fun onCharitySelected(charity: Charity)
        fun onAnnualStatementSelected(pdf: RemotePdf)
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateToCharityDetailPage(parameters: CharityParameters)
}
