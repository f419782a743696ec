/*
 * Declares a group detail screen's contract: a data source whose group may be absent, and opening
 * parameters that may be null.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group

interface GroupDetailView : DonkeyView {

    interface DataSource {
        fun group(): Group?
    }

    var dataSource: DataSource

    val parameters: GroupDetailParameters?
}
