package app.quanonex.church.reportugc

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository

/**
 * Holds what is being reported: the id of a post, a comment or a user.
 */
class ReportUGCController(
    private val view: ReportUGCView,
    private val contentId: String,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), ReportUGCView.DataSource {

    init {
        view.dataSource = this
    }

    override fun contentId(): String = contentId
}
