/*
 * Shows the report page under its title. dataSource is lateinit and set in ReportUGCController's
 * init, so reading it before then throws.
 */
package app.quanonex.church.reportugc

import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage

class ReportUGCViewImpl : DonkeyBaseActivity(), ReportUGCView {

    override lateinit var dataSource: ReportUGCView.DataSource

    override fun onCreate() {
        super.onCreate()
        showPage(getString(R.string.report_title))
    }
}
