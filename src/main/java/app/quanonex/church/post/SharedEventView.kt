/*
 * Shows a shared event's title, start date, attendee count and attendance choice. updateWith
 * stores the event and fills the views. The click entry points read that stored event and skip the
 * call while none has been stored. The attendance choice is a popup menu built on first use, with
 * one item per EventAttendanceState.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.calendar.attendance.EventAttendeesView
import app.viewaccess.FunctionInvoker
import app.viewaccess.SharedEventClickListener
import app.viewaccess.ViewSupplier

class SharedEventView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun onEventClicked(view: SharedEventView, v: View) {
            view.onContainerClicked?.invoke(view.sharedEvent ?: return)
        }

        @JvmStatic
        fun onAttendanceClicked(view: SharedEventView, v: View) {
            (view.attendanceMenu as PopupMenu).show()
        }

        @JvmStatic
        fun onAttendanceStateSelected(listener: Function1<*, *>, state: EventAttendanceState): Any? {
            // The unchecked cast assumes the listener takes an EventAttendanceState; a listener
            // with another parameter type fails when it is invoked.
            @Suppress("UNCHECKED_CAST")
            return (listener as (EventAttendanceState) -> Any?).invoke(state)
        }

        @JvmStatic
        fun initializeLazyValue(view: SharedEventView): Any? = PopupMenu(view.context, view.attendanceButton).apply {
            EventAttendanceState.values().forEach { menu.add(0, it.ordinal, it.ordinal, it.name) }
            setOnMenuItemClickListener { item ->
                val onAttendanceButtonClicked = view.onAttendanceButtonClicked ?: return@setOnMenuItemClickListener false
                FunctionInvoker(onAttendanceButtonClicked, 0).invoke(EventAttendanceState.values()[item.itemId])
                true
            }
        }
    }

    private var onContainerClicked: ((SharedEvent) -> Unit)? = null
    private var onAttendeesButtonClicked: ((SharedEvent) -> Unit)? = null
    private var onAttendanceButtonClicked: ((EventAttendanceState) -> Unit)? = null
    private var sharedEvent: SharedEvent? = null

    private val titleTextView: TextView
    private val dateTextView: TextView
    private val attendeesView: EventAttendeesView
    private val attendanceButton: TextView
    /**
     * The lazy delegate creates this on first read, so the menu is not built until it is needed.
     */
    private val attendanceMenu by lazy(ViewSupplier(this, 0))

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_shared_event, this)
        titleTextView = ViewCompat.requireViewById(this, R.id.shared_event_title_text_view)
        dateTextView = ViewCompat.requireViewById(this, R.id.shared_event_date_text_view)
        attendeesView = ViewCompat.requireViewById(this, R.id.shared_event_attendees_view)
        attendanceButton = ViewCompat.requireViewById(this, R.id.shared_event_attendance_button)
        setOnClickListener(SharedEventClickListener(this, 0))
        attendanceButton.setOnClickListener(SharedEventClickListener(this, 1))
        // Taps on the attendees are dropped while no event is stored.
        attendeesView.setOnClicked { onAttendeesButtonClicked?.invoke(sharedEvent ?: return@setOnClicked) }
    }

    fun setOnContainerClicked(listener: (SharedEvent) -> Unit) { onContainerClicked = listener }
    fun setOnAttendeesButtonClicked(listener: (SharedEvent) -> Unit) { onAttendeesButtonClicked = listener }
    fun setOnAttendanceButtonClicked(listener: (EventAttendanceState) -> Unit) { onAttendanceButtonClicked = listener }

    fun updateWith(sharedEvent: SharedEvent?, showGroupName: Boolean, hideAttendanceButton: Boolean) {
        // A null event leaves the view, and the stored event, as they were.
        if (sharedEvent == null) return
        this.sharedEvent = sharedEvent
        titleTextView.text = sharedEvent.title
        // Only the start is shown.
        dateTextView.text = sharedEvent.start.toShortStyleString(context)
        attendeesView.isVisible = sharedEvent.canMembersRegisterAttendance
        attendeesView.updateWith(sharedEvent.numberOfAttendees)
        // The button needs both flags. With attendance registration off, it stays hidden even when
        // hideAttendanceButton is false.
        attendanceButton.isVisible = !hideAttendanceButton && sharedEvent.canMembersRegisterAttendance
        // Without a chosen state the button asks the participation question; with one, it shows
        // the state's constant name.
        attendanceButton.text = sharedEvent.attendanceStatus?.name ?: context.getString(R.string.calendar_event_attendance_participation_question)
    }
}
