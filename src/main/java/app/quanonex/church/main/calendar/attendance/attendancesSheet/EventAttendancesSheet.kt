/*
 * A users sheet listing event attendances, each row a user with the constant name of their
 * attendance state. notifyDataChanged builds the new rows first, then passes the swap of the rows
 * list, clear followed by addAll, to notifyRowsChanged as a block together with the loading flag.
 */
package app.quanonex.church.main.calendar.attendance.attendancesSheet

import android.app.Activity
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.post.likerssheet.UsersSheet
import app.quanonex.church.user.MinimalUser

class EventAttendancesSheet(activity: Activity) : UsersSheet(activity) {

    fun notifyDataChanged(attendances: List<EventAttendance>, isLoading: Boolean) {
        val newRows = attendances.map { Row(MinimalUser(it.userId, it.name, it.image), it.state.name) }
        notifyRowsChanged(newRows, isLoading) {
            rows.clear()
            rows.addAll(newRows)
        }
    }
}
