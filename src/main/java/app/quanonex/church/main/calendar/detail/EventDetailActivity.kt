/*
 * Shows one event's detail page and turns the user's actions into delegate calls. onCreate
 * inflates the layout, wires the buttons and text views, and draws once. updateUI then reads
 * event, attendance, loading and PDF state from the data source again on each call. Choices that
 * need an answer, such as confirming a delete or picking which occurrences to save, are suspend
 * functions that wait on a dialog that cannot be dismissed without one. Editing runs through an
 * activity-result launcher that shares refreshListener with swipe-to-refresh, and the companion's
 * static functions take the activity as their first argument.
 */
package app.quanonex.church.main.calendar.detail

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.provider.CalendarContract
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.calendar.attendance.EventAttendeesView
import app.quanonex.church.main.calendar.attendance.attendancesSheet.EventAttendancesSheet
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventViewImpl
import app.quanonex.church.model.Event
import app.viewaccess.MultiLongClickListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.joda.time.format.DateTimeFormat

class EventDetailActivity : DonkeyBaseActivity(), EventDetailView {

    /**
     * Both dataSource and delegate must be assigned before onCreate, because the first updateUI
     * reads the data source and the listeners call the delegate.
     */
    override lateinit var dataSource: EventDetailView.DataSource
    override lateinit var delegate: EventDetailView.Delegate

    /**
     * One object serves as both the activity-result callback and the swipe refresh listener, so it
     * implements both interfaces.
     */
    private val refreshListener = EventDetailRefreshListener(this)
    /**
     * Registered while the activity is being constructed, which AndroidX requires before the
     * activity starts.
     */
    private val createOrEditEventLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), refreshListener)
    /**
     * Built on first use; users tapped in the sheet go to the delegate.
     */
    private val attendancesSheet by lazy {
        EventAttendancesSheet(this).apply { setOnUserClicked { this@EventDetailActivity.delegate.onUserClicked(it) } }
    }

    /**
     * Assigned in onCreate, so updateUI cannot run before onCreate has.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var attendanceContainer: LinearLayout
    private lateinit var attendeesView: EventAttendeesView
    private lateinit var pdfsContainer: LinearLayout

    /**
     * Each read parses the "parameters" extra and then removes it, so only the first read can
     * return a value and later reads get null. Parse errors are printed and also give null.
     */
    override val parameters: EventDetailParameters?
        get() {
            val json = intent?.extras?.getString("parameters")
            intent?.removeExtra("parameters")
            return try {
                json?.let { moshi.adapter(EventDetailParameters::class.java).fromJson(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    override fun onCreate() {
        super.onCreate()
        setContentView(R.layout.activity_event_detail)
        initialiseToolbar(R.drawable.ic_arrow_back_24, "")
        // Runs once after the toolbar's first layout and pushes it below the status bar through
        // handleView.
        requireViewById<View>(R.id.toolbar).doOnLayout { handleView(this, it) }
        swipeRefreshLayout = requireViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(refreshListener)
        attendanceContainer = requireViewById(R.id.attendanceContainer)
        attendeesView = requireViewById(R.id.attendeesView)
        // The sheet is filled with the current attendances and loading flag right before it is
        // shown; updateUI keeps it current while it stays open.
        attendeesView.setOnClicked {
            attendancesSheet.notifyDataChanged(dataSource.eventAttendances(), dataSource.eventAttendanceInfo().isLoading)
            attendancesSheet.show()
        }
        pdfsContainer = requireViewById(R.id.pdfsContainer)
        // Each view gets an EventDetailClickListener along with its position in this list, so the
        // order of the list is part of the wiring.
        listOf(R.id.groupNameTextView, R.id.muteButton, R.id.saveToCalendarButton, R.id.shareButton).forEachIndexed { index, id ->
            requireViewById<View>(id).setOnClickListener(EventDetailClickListener(this, index))
        }
        requireViewById<View>(R.id.titleTextView).setOnLongClickListener(MultiLongClickListener(this, 4))
        requireViewById<View>(R.id.editButton).setOnClickListener { delegate.onEditEventButtonClicked() }
        requireViewById<View>(R.id.deleteButton).setOnClickListener { delegate.onDeleteEventButtonClicked() }
        // One button per answer, labelled with the constant name. updateUI reads child i as
        // EventAttendanceState.values()[i], so the buttons are added in enum order.
        EventAttendanceState.values().forEach { state ->
            attendanceContainer.addView(Button(this).apply {
                text = state.name
                setOnClickListener { delegate.onAttendanceSelected(state) }
            })
        }
        // First draw, without animation.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow is reported to the delegate; the item still goes on to the
        // superclass, whose return value is used.
        if (item.itemId == android.R.id.home) delegate.onBackButtonClicked()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        val event = dataSource.event()
        val info = dataSource.eventAttendanceInfo()
        // Each view's text comes from an EventDetailProvider given the view's position in this
        // list. The result is cast to CharSequence?, so null clears the view.
        listOf(R.id.titleTextView, R.id.timeTextView, R.id.groupNameTextView, R.id.descriptionTextView).forEachIndexed { index, id ->
            requireViewById<TextView>(id).text = EventDetailProvider(this, index).invoke() as CharSequence?
        }
        // The swipe spinner follows the data source's loading flag.
        swipeRefreshLayout.isRefreshing = dataSource.isLoading()
        // The activity indicator is shown only while the event is being deleted.
        requireViewById<View>(R.id.activityIndicator).isVisible = dataSource.isDeletingEvent()
        // A null event counts as false, hiding the answer buttons, the attendee count and the mute
        // button together.
        val canMembersRegisterAttendance = event?.canMembersRegisterAttendance == true
        attendanceContainer.isVisible = canMembersRegisterAttendance
        attendeesView.isVisible = canMembersRegisterAttendance
        attendeesView.updateWith(info.numberOfAttendances)
        for (index in 0 until attendanceContainer.childCount) {
            attendanceContainer.getChildAt(index).apply {
                // All answer buttons share one enabled flag. The button matching the user's answer
                // is selected (MAYBE selects child 1), and none is selected when the answer is
                // null.
                isEnabled = dataSource.canRegisterAttendance()
                isSelected = EventAttendanceState.values()[index] == info.signedInUserState
            }
        }
        requireViewById<TextView>(R.id.muteButton).apply {
            isVisible = canMembersRegisterAttendance
            // The label offers the opposite of the current setting: mute while notifications are
            // on, unmute while they are off or unknown.
            setText(if (event?.attendanceNotificationsEnabled == true) R.string.event_mute else R.string.event_unmute)
        }
        // Rebuilt from scratch on each update so repeated calls do not stack duplicate rows; a
        // null event or an event without PDFs leaves it empty.
        pdfsContainer.removeAllViews()
        event?.pdfs.orEmpty().forEach { pdf ->
            pdfsContainer.addView(TextView(this).apply {
                text = pdf.name
                setOnClickListener { delegate.onPdfSelected(pdf) }
            })
        }
        // Only an open sheet is refreshed here; a closed one is refilled when it is next opened.
        if (attendancesSheet.isShowing) attendancesSheet.notifyDataChanged(dataSource.eventAttendances(), info.isLoading)
    }

    /**
     * Suspends until a button is pressed. The answer starts as preselected and follows the radio
     * choice; Delete resumes with it and Cancel resumes with CANCEL. If preselected is not in
     * options, indexOf gives -1, no radio is checked, and Delete still returns preselected. Back
     * presses and outside taps cannot dismiss the dialog, because that would leave the coroutine
     * waiting forever.
     */
    override suspend fun confirmDeleteRecurringEvent(
        options: List<EditOrDeleteRecurringEventOption>,
        preselected: EditOrDeleteRecurringEventOption,
    ): EditOrDeleteRecurringEventOption? = suspendCoroutine { continuation ->
        var selected = preselected
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_are_you_sure)
            .setSingleChoiceItems(options.map { getString(it.title()) }.toTypedArray(), options.indexOf(preselected)) { _, which ->
                selected = options[which]
            }
            .setPositiveButton(R.string.dialog_button_delete) { _, _ -> continuation.resume(selected) }
            .setNegativeButton(R.string.forms_cancel) { _, _ -> continuation.resume(EditOrDeleteRecurringEventOption.CANCEL) }
            .setCancelable(false)
            .show()
    }

    /**
     * Suspends until the user answers: true for Delete, false for Cancel; the dialog cannot be
     * cancelled, for the same reason as above.
     */
    override suspend fun confirmDeleteEvent(): Boolean = suspendCoroutine { continuation ->
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_are_you_sure)
            .setMessage(R.string.event_delete_message)
            .setPositiveButton(R.string.dialog_button_delete) { _, _ -> continuation.resume(true) }
            .setNegativeButton(R.string.forms_cancel) { _, _ -> continuation.resume(false) }
            .setCancelable(false)
            .show()
    }

    /**
     * Offers one occurrence or the whole series. Tapping an item resumes with options[which], so 1
     * gives ALL_EVENTS; Cancel gives CANCEL.
     */
    override suspend fun chooseSaveToCalendarOption(): EditOrDeleteRecurringEventOption = suspendCoroutine { continuation ->
        val options = listOf(EditOrDeleteRecurringEventOption.THIS_EVENT, EditOrDeleteRecurringEventOption.ALL_EVENTS)
        AlertDialog.Builder(this)
            .setItems(options.map { getString(it.title()) }.toTypedArray()) { _, which -> continuation.resume(options[which]) }
            .setNegativeButton(R.string.forms_cancel) { _, _ -> continuation.resume(EditOrDeleteRecurringEventOption.CANCEL) }
            .setCancelable(false)
            .show()
    }

    override fun navigateBack(transitionType: TransitionType, updatedEvent: Event?) {
        if (updatedEvent != null) {
            // Only a non-null updated event sets RESULT_OK, with the event as JSON under
            // "updatedEvent"; otherwise no result is set here.
            setResult(Activity.RESULT_OK, Intent().putExtra("updatedEvent", moshi.adapter(Event::class.java).toJson(updatedEvent)))
        }
        finish(transitionType)
    }

    override fun navigateToCreateOrEditEventPage(parameters: CreateOrEditEventParameters) {
        // The parameters travel as JSON in the intent, and the page's result comes back to
        // refreshListener through the launcher.
        val json = moshi.adapter(CreateOrEditEventParameters::class.java).toJson(parameters)
        createOrEditEventLauncher.launch(Intent(this, CreateOrEditEventViewImpl::class.java).putParameters(json))
    }

    // A whole series is saved with its rule from its first start; one occurrence from its own start.
    override fun saveToCalendar(onlyThisOccurrence: Boolean) {
        // Without an event, nothing is saved.
        val event = dataSource.event() ?: return
        // A single occurrence uses the data source's start for it, falling back to event.start;
        // the whole series uses initialStart.
        val start = if (onlyThisOccurrence) dataSource.startDateTime() ?: event.start else event.initialStart
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.millis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, start.millis + (event.end.millis - event.start.millis))
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isAllDay)
        // The recurrence rule is added only for the series, so a single occurrence is saved as a
        // one-off.
        if (!onlyThisOccurrence) intent.putExtra(CalendarContract.Events.RRULE, event.recurrenceRule)
        startActivityIfPossible(intent, getString(R.string.event_no_calendar_app))
    }

    /**
     * ALL_EVENTS and CANCEL both fall into else and get the all-events label.
     */
    private fun EditOrDeleteRecurringEventOption.title() = when (this) {
        EditOrDeleteRecurringEventOption.THIS_EVENT -> R.string.event_option_this_event
        EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS -> R.string.event_option_this_and_following_events
        else -> R.string.event_option_all_events
    }

    /**
     * Lists the groups by name; the tapped index picks from the same list, and the event read at
     * the start is the one shared. Without an event, no dialog opens.
     */
    private fun chooseGroupToShareIn() {
        val event = dataSource.event() ?: return
        val groups = dataSource.groupsWithPermissionToCreatePosts()
        AlertDialog.Builder(this)
            .setTitle(R.string.event_share_in_group)
            .setItems(groups.map { it.name }.toTypedArray()) { _, which -> delegate.onShareEventInGroupClicked(groups[which], event) }
            .show()
    }

    /**
     * Static functions that take the activity explicitly as their first argument.
     */
    companion object {
        @JvmStatic
        fun onGroupNameClick(activity: EventDetailActivity, v: View) = activity.delegate.onGroupNameClicked()

        @JvmStatic
        fun onMuteClick(activity: EventDetailActivity, v: View) = activity.delegate.onMuteOrUnmuteEventButtonClicked()

        @JvmStatic
        fun onSaveToCalendarClick(activity: EventDetailActivity, v: View) = activity.delegate.onSaveToCalendarButtonClicked()

        @JvmStatic
        fun onShareClick(activity: EventDetailActivity, v: View) = activity.chooseGroupToShareIn()

        @JvmStatic
        fun provideTitle(activity: EventDetailActivity): Any? = activity.dataSource.event()?.title

        // The occurrence's start, then its end (the date only for a whole-day event).
        @JvmStatic
        fun provideTime(activity: EventDetailActivity): Any? {
            // Returns null without an event.
            val event = activity.dataSource.event() ?: return null
            val start = activity.dataSource.startDateTime() ?: event.start
            val formatter = if (event.isAllDay) DateTimeFormat.mediumDate() else DateTimeFormat.mediumDateTime()
            // The end is the start plus the event's length. A 19:00 to 21:00 event whose
            // occurrence starts at 19:00 on another day shows that day's 19:00 and 21:00 in the
            // locale's medium format.
            return formatter.print(start) + " – " + formatter.print(start.plus(event.end.millis - event.start.millis))
        }

        @JvmStatic
        fun provideGroupName(activity: EventDetailActivity): Any? = activity.dataSource.group()?.name

        @JvmStatic
        fun provideDescription(activity: EventDetailActivity): Any? = activity.dataSource.event()?.description

        // The create or edit page came back; what it saved is loaded again.
        @JvmStatic
        fun handleResult(activity: EventDetailActivity, result: ActivityResult) {
            // Only RESULT_OK reloads; a cancelled return leaves the page as it is.
            if (result.resultCode == Activity.RESULT_OK) activity.delegate.onRefresh()
        }

        @JvmStatic
        fun handleRefresh(activity: EventDetailActivity) = activity.delegate.onRefresh()

        @JvmStatic
        fun handleView(activity: EventDetailActivity, v: View): Any? {
            // Gives the toolbar a top margin equal to the status bar height and returns Unit as
            // its Any? result.
            v.setMarginTop(activity.statusBarHeight)
            return Unit
        }

        // A long press on the title copies the event's link.
        @JvmStatic
        fun onEventLongClicked(activity: EventDetailActivity, v: View): Boolean {
            // Returns false without an event, so the long press is not consumed. Otherwise the
            // share URL goes to the clipboard, labelled with the title, and true is returned even
            // if no clipboard service was found.
            val event = activity.dataSource.event() ?: return false
            activity.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(event.title, activity.dataSource.shareEventUrl(event)))
            return true
        }
    }
}
