/*
 * Binds one event to a square row: the text holds the title and, on a second line, the start time
 * in Joda's medium date-time style. The image is loaded from the event group's image URL, which is
 * null when the group or its image is missing. configureImage sets a transition's drawable on a
 * holder's image view and returns Unit.
 */
package app.quanonex.church.events

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.loadImageTransition
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Event
import app.quanonex.church.model.url
import dispatch.ActionDispatcher
import image.ImageTransition
import org.joda.time.format.DateTimeFormat

class EventRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val imageView: ImageView = itemView.requireViewById(R.id.imageView)
    private val titleTextView: TextView = itemView.requireViewById(R.id.titleTextView)

    fun updateWith(event: Event) {
        titleTextView.text = event.title + "\n" + DateTimeFormat.mediumDateTime().print(event.start)
        imageView.loadImageTransition(event.group?.image?.url, ActionDispatcher(this, 16))
    }

    companion object {
        @JvmStatic
        fun configureImage(holder: EventRowViewHolder, transition: ImageTransition): Any? {
            holder.imageView.setImageDrawable(transition.drawable)
            return Unit
        }
    }
}
