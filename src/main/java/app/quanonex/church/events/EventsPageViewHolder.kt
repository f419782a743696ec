/*
 * Renders one pager page as a vertical list of event rows in its LinearLayout root. updateWith
 * stores the events and rebuilds the list. onGroupSelected stores a group id and rebuilds, so only
 * that group's events show; a null groupId shows them all. Each rebuild removes every row and
 * inflates one new row per event.
 */
package app.quanonex.church.events

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.quanonex.church.R
import app.quanonex.church.common.ui.BetterViewPager
import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.model.Event

class EventsPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView) {

    private var events = emptyList<Event>()
    private var groupId: String? = null
    private var onEventSelected: ((Event) -> Unit)? = null

    fun setOnEventSelected(listener: (Event) -> Unit) {
        onEventSelected = listener
    }

    fun updateWith(events: List<Event>) {
        this.events = events
        showEvents()
    }

    private fun showEvents() {
        // itemView must be a LinearLayout, or the cast throws ClassCastException.
        val container = itemView as LinearLayout
        container.removeAllViews()
        events.filter { groupId == null || it.groupId == groupId }.forEach { event ->
            val rowView = LayoutInflater.from(container.context).inflate(R.layout.row_image_with_text_square, container, false)
            EventRowViewHolder(rowView).updateWith(event)
            // The listener is looked up at click time, so a later setOnEventSelected also applies
            // to rows already shown.
            rowView.setOnClickListener { onEventSelected?.invoke(event) }
            container.addView(rowView)
        }
    }

    companion object {
        @JvmStatic
        fun onGroupSelected(holder: EventsPageViewHolder, group: MinimalGroup): Any? {
            holder.groupId = group.id
            holder.showEvents()
            return Unit
        }
    }
}
