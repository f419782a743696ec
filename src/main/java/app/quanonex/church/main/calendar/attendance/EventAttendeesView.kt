/*
 * A text view that shows how many people attend an event and reports taps. Its click listener is a
 * ClickDispatcher built from this view, and handleClick is the static step that runs the stored
 * lambda.
 */
package app.quanonex.church.main.calendar.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.quanonex.church.R
import dispatch.ClickDispatcher

class EventAttendeesView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    companion object {
        @JvmStatic
        fun handleClick(view: EventAttendeesView, v: View) {
            view.onClicked?.invoke()
        }
    }

    /**
     * Null until setOnClicked is called, so a tap before that does nothing.
     */
    private var onClicked: (() -> Unit)? = null

    init {
        setOnClickListener(ClickDispatcher(this, 19))
    }

    fun setOnClicked(listener: () -> Unit) { onClicked = listener }

    fun updateWith(numberOfAttendees: Int) {
        // The count both picks the plural form and fills the placeholder, so 1 and 5 can use
        // different wording.
        text = resources.getQuantityString(R.plurals.event_number_of_attendees, numberOfAttendees, numberOfAttendees)
    }
}
