/*
 * Shows the notification list. updateUI reads the loading state and the notifications from
 * dataSource, toggles the spinner and the empty text, and hands the recycler view a diff callback
 * that compares the shown rows with the new list. The rows come from items, a private list that
 * the recycler view reads through the BetterRecyclerView.DataSource methods and that, in this
 * class, only the static updateItems replaces.
 */
package app.quanonex.church.notifications.center

import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.ActivityNotificationCenterBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.notifications.Notification

/**
 * The notification list, newest first, with a text when there are none.
 */
class NotificationCenterActivity : DonkeyBaseActivity(), NotificationCenterView, BetterRecyclerView.DataSource {

    override lateinit var dataSource: NotificationCenterView.DataSource

    private lateinit var binding: ActivityNotificationCenterBinding
    private val items = mutableListOf<Notification>()

    override fun onCreate() {
        super.onCreate()
        binding = ActivityNotificationCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.zeroNotificationsTextView.setText(R.string.notification_center_empty)
        binding.notificationCenterRecyclerView.setDataSource(this)
        // dataSource is lateinit, so this first updateUI throws unless it was assigned before
        // onCreate, as NotificationCenterController does in its init block.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        val isLoading = dataSource.isLoading()
        val notifications = dataSource.notifications()
        binding.notificationCenterActivityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        // The empty text needs both conditions. While loading with no notifications, only the
        // spinner shows; after loading with zero notifications, only the text shows.
        binding.zeroNotificationsTextView.visibility = if (!isLoading && notifications.isEmpty()) View.VISIBLE else View.GONE
        // The old side is a copy of items, so changes to items during the diff do not alter it.
        // Rows match by id and count as unchanged when they are equal by ==.
        val diffCallback = object : BetterDiffCallback<Notification>(items.toList(), notifications) {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].id == newList[newItemPosition].id
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
        }
        binding.notificationCenterRecyclerView.notifyDataSetChanged(diffCallback) {
            SelectGivingActionFunction(this, notifications, 2).invoke()
        }
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView) = items.size

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int) = R.layout.row_notification

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int) = BetterViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        (viewHolder.itemView as TextView).text = items[position].message
    }

    companion object {
        @JvmStatic
        fun updateItems(activity: NotificationCenterActivity, items: List<*>): Any? {
            activity.items.clear()
            // filterIsInstance drops nulls and any element that is not a Notification, so the row
            // count can be smaller than the list passed in.
            activity.items.addAll(items.filterIsInstance<Notification>())
            return Unit
        }
    }
}
