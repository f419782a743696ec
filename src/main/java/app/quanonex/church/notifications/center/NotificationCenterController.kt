/*
 * Loads the notifications once, when the view is created, and serves them to the view through its
 * DataSource methods; the init block registers it as the view's data source. isLoading starts
 * true. After the load, failed or not, it turns false and the view is told to refresh. On failure
 * the error is reported, and the list keeps its previous value, which is empty on the first load.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.notifications.Notification
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

class NotificationCenterController(
    private val view: NotificationCenterView,
    private val notificationRepository: NotificationRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), NotificationCenterView.DataSource {

    private var isLoading = true
    private var notifications = emptyList<Notification>()

    init {
        view.dataSource = this
    }

    override fun isLoading() = isLoading

    override fun notifications() = notifications

    override fun onViewCreate() {
        super.onViewCreate()
        launch {
            try {
                notifications = notificationRepository.getNotifications()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            isLoading = false
            view.notifyDataChanged()
        }
    }
}
