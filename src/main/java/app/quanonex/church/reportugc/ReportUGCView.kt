/*
 * The controller sets dataSource to supply the id of the content being reported.
 */
package app.quanonex.church.reportugc

import app.quanonex.church.donkey.DonkeyView

interface ReportUGCView : DonkeyView {

    interface DataSource {
        fun contentId(): String
    }

    var dataSource: DataSource
}
