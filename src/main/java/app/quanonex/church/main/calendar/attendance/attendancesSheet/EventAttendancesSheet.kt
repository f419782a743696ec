package app.quanonex.church.main.calendar.attendance.attendancesSheet

import android.app.Activity
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.post.likerssheet.UsersSheet

/**
 * Who answered an event's attendance question, and what.
 */
class EventAttendancesSheet(activity: Activity) : UsersSheet(activity) {

    fun notifyDataChanged(attendances: List<EventAttendance>, isLoading: Boolean) {
        val newRows = attendances.map { Row(it.user, it.state.name) }
        notifyRowsChanged(newRows, isLoading) {
            rows.clear()
            rows.addAll(newRows)
        }
    }
}
