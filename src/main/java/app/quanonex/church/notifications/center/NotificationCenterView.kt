/*
 * The contract between the notification center screen and its controller: the screen pulls the
 * loading state and the notifications from dataSource.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.notifications.Notification

interface NotificationCenterView : DonkeyView {

    interface DataSource {
        fun isLoading(): Boolean
        fun notifications(): List<Notification>
    }

    var dataSource: DataSource
}
