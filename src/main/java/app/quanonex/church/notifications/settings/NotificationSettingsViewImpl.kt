/*
 * Shows a page titled with the notifications title and lists the given items in it, one per line,
 * using each item's string form.
 */
package app.quanonex.church.notifications.settings

import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.showPage

class NotificationSettingsViewImpl : DonkeyBaseActivity() {

    private val items = mutableListOf<Any?>()
    private lateinit var textView: TextView

    override fun onCreate() {
        super.onCreate()
        textView = showPage(getString(R.string.notifications_title))
    }

    companion object {
        @JvmStatic
        fun updateItems(view: NotificationSettingsViewImpl, items: List<*>): Any? {
            view.items.clear()
            view.items.addAll(items)
            view.textView.text = view.items.joinToString("\n")
            return Unit
        }
    }
}
