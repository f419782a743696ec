/*
 * Declares the event detail page's contract. The page reads all its state from DataSource and
 * reports each action to Delegate. Suspend calls return the user's answer to a delete or save
 * choice, and there are navigation and save-to-calendar calls. EventDetailActivity implements
 * these calls with dialogs that cannot be dismissed without an answer.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.user.MinimalUser
import org.joda.time.DateTime

interface EventDetailView : DonkeyView {

    interface DataSource {
        fun canRegisterAttendance(): Boolean
        fun event(): Event?
        fun eventAttendanceInfo(): EventAttendanceInfo
        fun eventAttendances(): List<EventAttendance>
        fun recurrenceRule(): RecurrenceRule?
        fun group(): MinimalGroup?
        fun groupsWithPermissionToCreatePosts(): List<Group>
        fun isDeletingEvent(): Boolean
        fun isLoading(): Boolean
        /**
         * Supplies the link copied by a long press on the event title.
         */
        fun shareEventUrl(event: Event): String
        /**
         * Start of the occurrence being shown; when it is null, EventDetailActivity falls back to
         * event.start.
         */
        fun startDateTime(): DateTime?
        fun transitionType(): TransitionType
    }

    interface Delegate {
        fun onAttendanceSelected(attendanceState: EventAttendanceState)
        fun onBackButtonClicked()
        fun onDeleteEventButtonClicked()
        fun onEditEventButtonClicked()
        fun onGroupNameClicked()
        fun onMuteOrUnmuteEventButtonClicked()
        fun onPdfSelected(remotePdf: RemotePdf)
        /**
         * Called by the activity's handleRefresh, and by handleResult when the result is
         * RESULT_OK.
         */
        fun onRefresh()
        fun onSaveToCalendarButtonClicked()
        fun onShareEventInGroupClicked(groupToShareIn: Group, event: Event)
        fun onUserClicked(user: MinimalUser)
    }

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: EventDetailParameters?

    suspend fun confirmDeleteRecurringEvent(
        options: List<EditOrDeleteRecurringEventOption>,
        preselected: EditOrDeleteRecurringEventOption,
    ): EditOrDeleteRecurringEventOption?
    suspend fun confirmDeleteEvent(): Boolean
    /**
     * Never null; CANCEL stands for backing out.
     */
    suspend fun chooseSaveToCalendarOption(): EditOrDeleteRecurringEventOption
    fun navigateBack(transitionType: TransitionType, updatedEvent: Event? = null)
    fun navigateToCreateOrEditEventPage(parameters: CreateOrEditEventParameters)
    /**
     * True saves one occurrence without a recurrence rule; false saves the series from its initial
     * start, with the rule.
     */
    fun saveToCalendar(onlyThisOccurrence: Boolean)
}
