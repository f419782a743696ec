/*
 * Runs the event detail screen: it holds the shown event, an optional shared-event reference, the
 * attendance list and its summary, plus loading and deleting flags. The view reads these through
 * the DataSource getters and reports taps through the Delegate callbacks. On view creation it
 * registers as an observer of the event and PDF repositories, then either fetches the full event
 * for a shared event or loads attendees for the event it was given; onViewDestroy removes both
 * observers. Async work runs in supervisor-scoped coroutines, with failures sent to
 * onErrorOccurred, and most state changes end with view.notifyDataChanged so the view re-reads the
 * getters. State is written to the bundle as Moshi JSON in onViewSave and read back in
 * onViewRestore.
 */
package app.quanonex.church.main.calendar.detail

import android.content.res.Resources
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.calendar.attendance.toEventUserAttendance
import app.quanonex.church.main.calendar.createoredit.standardrecurrence.CreateOrEditEventParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.excludesStartDates
import app.quanonex.church.model.getPromotionMessage
import app.quanonex.church.model.hasDurationOfMultipleDays
import app.quanonex.church.model.isRecurring
import app.quanonex.church.model.toSharedEvent
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.SharedEvent
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.recurrencerule.RecurrenceRule
import app.quanonex.church.recurrencerule.RecurrenceRuleFactory
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.joda.time.DateTime

/**
 * sessionRepository is not a property here, so the sessionRepository used in the body must come
 * from DonkeyController, which receives it.
 */
class EventDetailController(
    private val view: EventDetailView,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    private val pdfRepository: PdfRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val notificationRepository: NotificationRepository,
    private val shareUrlBuilder: ShareUrlBuilder,
    private val resources: Resources,
    sessionRepository: SessionRepository
) :
    DonkeyController(view, sessionRepository),
    EventDetailView.DataSource, EventDetailView.Delegate,
    EventRepository.Observer, PdfRepository.Observer {

    private val parameters = view.parameters
    /**
     * The screen goes back with the reverse of the transition it was opened with, and PUSH is
     * assumed when no parameters were passed.
     */
    private var transitionType = (parameters?.transitionType ?: TransitionType.PUSH).reversed()

    /**
     * event and sharedEvent are both optional, but onViewCreate navigates straight back when both
     * are null.
     */
    private var event = parameters?.event
    private var sharedEvent = parameters?.sharedEvent
    private var eventAttendances = emptyList<EventAttendance>()
    /**
     * Starting with isLoading true keeps canRegisterAttendance false until the first attendee load
     * has finished or been skipped.
     */
    private var eventAttendanceInfo = EventAttendanceInfo(isLoading = true)
    private var isDeletingEvent = false
    private var isLoading = false
    /**
     * Decides whether onBackButtonClicked hands the event back to the previous screen.
     */
    private var isUpdated = false

    /**
     * The view is wired up before any lifecycle callback can ask it for data.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    // EventRepository.Observer methods

    override fun onEventUpdated(event: Event) {
        // Unlike the two-argument overload, this one checks no id and always marks the event as
        // updated.
        this.event = event
        isUpdated = true
        view.notifyDataChanged()
    }

    override fun onEventUpdated(oldEvent: Event, event: Event) {
        // Updates for other events are ignored.
        if (this.event?.id != event.id) return
        this.event = event
        // Only a change of start, end or recurrence rule counts, and this assignment overwrites
        // the old value: a later update that changes none of them sets it back to false.
        isUpdated = oldEvent.start != event.start || oldEvent.end != event.end || oldEvent.recurrenceRule != event.recurrenceRule
        view.notifyDataChanged()
        // Attendees are fetched only when registration has just been switched from off to on.
        if (!oldEvent.canMembersRegisterAttendance && event.canMembersRegisterAttendance) {
            loadAttendees(start)
        }
    }

    /**
     * Returns null for non-recurring events or an unparsable rule. The set keeps insertion order,
     * so the options are THIS_EVENT, then THIS_AND_FOLLOWING_EVENTS unless this is the first
     * recurrence, then ALL_EVENTS, which last() passes as the default.
     */
    private suspend fun confirmDeleteRecurringEventIfNeeded(event: Event, recurrenceRule: RecurrenceRule?): EditOrDeleteRecurringEventOption? {
        if (event.recurrenceRule == null || recurrenceRule == null) return null
        val options = mutableSetOf(EditOrDeleteRecurringEventOption.THIS_EVENT)
        if (!event.isFirstRecurrence) {
            options += EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS
        }
        options += EditOrDeleteRecurringEventOption.ALL_EVENTS
        return view.confirmDeleteRecurringEvent(options.toList(), options.last())
    }

    private fun deleteEventIfPossible() = launchWithSupervisorScope(Dispatchers.Main) {
        val event = event ?: return@launchWithSupervisorScope
        // The rule is parsed once, before the dialogs suspend.
        val recurrenceRule = recurrenceRule
        val cancelOption = confirmDeleteRecurringEventIfNeeded(event, recurrenceRule)
        if (cancelOption == EditOrDeleteRecurringEventOption.CANCEL) return@launchWithSupervisorScope
        // The plain confirmation is shown when no option dialog was: for non-recurring events and
        // for rules that can't be parsed.
        if (cancelOption == null && !view.confirmDeleteEvent()) return@launchWithSupervisorScope
        // The deleting flag stays set for the length of the request, whether it succeeds or fails.
        isDeletingEvent = true
        view.notifyDataChanged()
        try {
            // THIS_EVENT deletes only this child occurrence. THIS_AND_FOLLOWING_EVENTS refetches
            // the event at its initialStart so the previous screen gets the shortened parent. The
            // else branch covers both ALL_EVENTS and a null option (a non-recurring event).
            val updatedParentEvent = when (cancelOption) {
                EditOrDeleteRecurringEventOption.THIS_EVENT -> {
                    eventRepository.deleteChildEvent(event.id, event.excludesStartDates)
                    null
                }
                EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS -> {
                    eventRepository.deleteThisAndFollowingEvents(event)
                    eventRepository.getEvent(event.id, event.initialStart, view::notifyDataChanged)
                }
                else -> {
                    eventRepository.deleteEvent(event.id)
                    null
                }
            }
            // Only the THIS_AND_FOLLOWING_EVENTS branch hands an event back.
            view.navigateBack(transitionType, updatedParentEvent)
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
        isDeletingEvent = false
        view.notifyDataChanged()
    }

    /**
     * Re-parsed from initialStart and the RRULE string on every read, so it follows any
     * replacement of event.
     */
    private val recurrenceRule: RecurrenceRule?
        get() {
            val event = event ?: return null
            return RecurrenceRuleFactory.fromRRuleString(event.initialStart, event.recurrenceRule)
        }

    // For multi-day events the start of the first day is used, also for recurrences
    val start: DateTime?
        get() {
            val event = event ?: return null
            return when {
                event.hasDurationOfMultipleDays && !event.isRecurring -> event.initialStart
                // Counts back from the occurrence's end. For example, an end on a Friday with
                // totalNumberOfDaysFromInitialStart 2 gives Wednesday at initialStart's clock
                // time.
                event.hasDurationOfMultipleDays && event.isRecurring -> event.end
                    .minusDays(event.totalNumberOfDaysFromInitialStart)
                    .withTime(event.initialStart.toLocalTime())
                else -> event.start
            }
        }

    /**
     * The loading flag is cleared even when loading was skipped or failed, which lets
     * canRegisterAttendance turn true.
     */
    private fun loadAttendees(start: DateTime?) = launchWithSupervisorScope(Dispatchers.Main) {
        loadAttendeesIfNeeded(start)
        eventAttendanceInfo = eventAttendanceInfo.copy(isLoading = false)
        view.notifyDataChanged()
    }

    private suspend fun loadAttendeesIfNeeded(start: DateTime?) {
        // Returns quietly when there is no start or no id, or when registration is off. The full
        // event is preferred over the shared event for both the flag and the id.
        start ?: return
        val canMembersRegisterAttendance = event?.canMembersRegisterAttendance ?: sharedEvent?.canMembersRegisterAttendance
        val shouldLoad = canMembersRegisterAttendance == true
        val eventId = event?.id ?: sharedEvent?.id ?: return
        if (!shouldLoad) return
        try {
            eventAttendances = eventRepository.getAttendances(eventId, start)
            eventAttendanceInfo = mapToEventAttendanceInfo(eventAttendances)
            // Pending push notifications for this occurrence are cancelled for every user already
            // in the list.
            eventAttendances.forEach { view.cancelEventPushNotifications(eventId, start, it.userId) }
        } catch (exception: Exception) {
            // A failed load is not reported; only the loading flag is cleared and the previous
            // list is kept.
            eventAttendanceInfo = eventAttendanceInfo.copy(isLoading = false)
        }
    }

    /**
     * Runs while only the shared reference is known. The async is awaited at once, so the fetch is
     * sequential. loadAttendees starts its own coroutine, so isLoading is cleared without waiting
     * for attendees.
     */
    private fun loadEventAndGroupAndAttendees(sharedEvent: SharedEvent) = launchWithSupervisorScope(Dispatchers.Main) {
        isLoading = true
        view.notifyDataChanged()
        try {
            val getEventCallback = async { eventRepository.getEvent(sharedEvent.id, sharedEvent.start, view::notifyDataChanged) }
            event = getEventCallback.await()
            // Marked updated so that going back returns the fully loaded event.
            isUpdated = true
            loadAttendees(sharedEvent.start)
            // Called after event is set, because it returns early without one.
            markNotificationsAsReadIfNeeded()
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
        isLoading = false
        view.notifyDataChanged()
    }

    /**
     * Groups are loaded only when none are known yet.
     */
    private fun loadGroupsIfNeeded() = launchWithSupervisorScope(Dispatchers.Main) {
        if (groupRepository.myGroupsWithoutMyChurch.isNotEmpty()) return@launchWithSupervisorScope
        groupRepository.loadGroupsIfAllowed()
    }

    /**
     * The signed-in user's state is taken whatever it is, but the others list holds only ATTENDING
     * users apart from that user. For example, three attending including the user plus one in
     * another state gives two in attendances and numberOfAttendances 3.
     */
    private fun mapToEventAttendanceInfo(attendances: List<EventAttendance>): EventAttendanceInfo {
        val signedInUser = sessionRepository.getSignedInUser()
        val signedInUserState = attendances.find { it.userId == signedInUser?._id }?.state
        val signedInUserImage = signedInUser?.image
        val otherAttendances = attendances
            .filter { it.state == EventAttendanceState.ATTENDING && it.userId != signedInUser?._id }
        val numberOfAttendances = attendances.count { it.state == EventAttendanceState.ATTENDING }
        return EventAttendanceInfo(
            isLoading = false,
            signedInUserState = signedInUserState,
            signedInUserImage = signedInUserImage,
            attendances = otherAttendances,
            numberOfAttendances = numberOfAttendances
        )
    }

    // MARK: - Private methods

    private fun markNotificationsAsReadIfNeeded() = launchWithSupervisorScope(Dispatchers.Main) {
        // Nothing is marked read unless the event allows attendance registration; the occurrence
        // start identifies which notifications are marked.
        val event = event ?: return@launchWithSupervisorScope
        val start = start ?: return@launchWithSupervisorScope
        if (!event.canMembersRegisterAttendance) return@launchWithSupervisorScope
        notificationRepository.markEventAttendanceUpdatedAsRead(event.id, start)
    }

    private fun muteOrUnmuteNotifications() = launchWithSupervisorScope(Dispatchers.Main) {
        val event = event ?: return@launchWithSupervisorScope
        val start = start ?: return@launchWithSupervisorScope
        try {
            // Toggles on the current flag: enabled means mute, otherwise unmute, both for this
            // occurrence's start.
            if (event.attendanceNotificationsEnabled) {
                eventRepository.muteEvent(event, start)
            } else {
                eventRepository.unmuteEvent(event, start)
            }
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
    }

    // MARK: - Private methods

    private fun navigateToMainPage(group: MinimalGroup?) {
        // A null group does nothing; otherwise that group's calendar is selected before opening
        // the main page on the calendar tab.
        group ?: return
        groupRepository.setSelectedCalendarGroupId(group.id)
        val parameters = MainParameters(
            initialTab = MainView.Tab.CALENDAR
        )
        view.navigateToMainPage(parameters, TransitionType.MODAL_POP, IntentFlagType.CLEAR_TOP)
    }

    /**
     * The event fetch and the attendee load run concurrently. Attendee errors are swallowed inside
     * loadAttendeesIfNeeded, so the catch only sees failures of the event fetch.
     */
    private fun reloadEventAndAttendees(start: DateTime?) = launchWithSupervisorScope(Dispatchers.Main) {
        start ?: return@launchWithSupervisorScope
        val event = event ?: return@launchWithSupervisorScope
        isLoading = true
        view.notifyDataChanged()
        try {
            val getEventDeferred = async {eventRepository.getEvent(event.id, start, view::notifyDataChanged) }
            val loadAttendeesDeferred = async { loadAttendeesIfNeeded(start) }
            loadAttendeesDeferred.await()
            // The outer property is qualified because a local val named event shadows it.
            this@EventDetailController.event = getEventDeferred.await()
            isUpdated = true
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
        isLoading = false
        view.notifyDataChanged()
    }

    /**
     * The update is optimistic. On failure eventAttendanceInfo and eventAttendances are restored.
     */
    private fun saveAttendanceState(oldInfo: EventAttendanceInfo, oldAttendances: List<EventAttendance>, state: EventAttendanceState?) {
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                val event = event ?: return@launchWithSupervisorScope
                val start = start ?: return@launchWithSupervisorScope
                // The previous state comes from oldInfo because eventAttendanceInfo already holds
                // the optimistic value.
                eventRepository.updateAttendance(event.id, start, oldInfo.signedInUserState, state)
            } catch (exception: Exception) {
                eventAttendanceInfo = oldInfo
                eventAttendances = oldAttendances
                view.notifyDataChanged()
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    // MARK: EventDetailView.DataSource methods

    override fun canRegisterAttendance() =
        event?.canMembersRegisterAttendance == true && event?.isExpired == false && !eventAttendanceInfo.isLoading

    /**
     * Each getter is read by the view after notifyDataChanged, so it returns the current field
     * rather than a snapshot.
     */
    override fun event() = event

    override fun eventAttendanceInfo() = eventAttendanceInfo

    override fun eventAttendances() = eventAttendances

    override fun recurrenceRule() = recurrenceRule

    override fun group() = event?.group

    override fun groupsWithPermissionToCreatePosts() =
        groupRepository.myGroupsWithPermissionToCreatePosts

    override fun isDeletingEvent() = isDeletingEvent

    override fun isLoading() = isLoading

    /**
     * start is computed from the controller's own event, not the argument; the argument's start is
     * used only when that is null.
     */
    override fun shareEventUrl(event: Event) =
        shareUrlBuilder.eventUrl(event.groupId, event.id, start ?: event.start)

    /**
     * Returns the first-day start used for attendance, notifications and sharing.
     */
    override fun startDateTime() = start

    override fun transitionType() = transitionType

    // MARK: EventDetailView.Delegate methods

    override fun onAttendanceSelected(attendanceState: EventAttendanceState) {
        // Without a signed-in user there is nothing to record.
        val signedInUser = sessionRepository.getSignedInUser() ?: return
        val oldInfo = eventAttendanceInfo
        val oldAttendances = eventAttendances
        // Reuses the user's existing entry or creates one, then moves it to the end of the list
        // with the new state.
        val attendance = eventAttendances.find { it.userId == signedInUser._id } ?: signedInUser.toEventUserAttendance(attendanceState)
        eventAttendances = eventAttendances.filter { it.userId != signedInUser._id }.plus(attendance.copy(state = attendanceState))
        eventAttendanceInfo = mapToEventAttendanceInfo(eventAttendances)
        // Local state is already updated when the save starts, and saveAttendanceState restores it
        // on failure.
        saveAttendanceState(oldInfo, oldAttendances, attendanceState)
        view.notifyDataChanged()
    }

    /**
     * The event is returned only when it has changed in a way that matters to the caller.
     */
    override fun onBackButtonClicked() = view.navigateBack(transitionType, if (isUpdated) event else null)

    override fun onDeleteEventButtonClicked() {
        deleteEventIfPossible()
    }

    override fun onEditEventButtonClicked() {
        // Both the group and the event may be null here.
        view.navigateToCreateOrEditEventPage(CreateOrEditEventParameters(event?.group, event))
    }

    override fun onGroupNameClicked() = navigateToMainPage(event?.group)

    override fun onMuteOrUnmuteEventButtonClicked() {
        muteOrUnmuteNotifications()
    }

    override fun onPdfSelected(remotePdf: RemotePdf) {
        launchWithSupervisorScope {
            pdfRepository.downloadOrOpenPdf(view, remotePdf)
        }
    }

    override fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?) {
        val event = event ?: return
        // Matches on key and swaps in the updated PDF; the data-class comparison below skips a
        // refresh when nothing changed.
        val updatedPdfs = event.pdfs.map {
            if (it.key == remotePdf.key) remotePdf
            else it
        }
        val updatedEvent = event.copy(pdfs = updatedPdfs)
        if (event != updatedEvent) {
            this.event = updatedEvent
            view.notifyDataChanged()
        }
        // The error is reported even when the list did not change.
        if (exception != null) {
            onErrorOccurred(DonkeyError(exception))
        }
    }

    override fun onRefresh() {
        // Reloads the occurrence that is currently shown.
        reloadEventAndAttendees(start)
    }

    override fun onSaveToCalendarButtonClicked() {
        launchWithSupervisorScope {
            val event = event ?: return@launchWithSupervisorScope
            // Non-recurring events are saved as a single event without asking. The boolean passed
            // below is true only for the single-occurrence option.
            val option = if (event.isRecurring) view.chooseSaveToCalendarOption() else EditOrDeleteRecurringEventOption.THIS_EVENT
            if (option == EditOrDeleteRecurringEventOption.CANCEL) return@launchWithSupervisorScope
            view.saveToCalendar(option == EditOrDeleteRecurringEventOption.THIS_EVENT)
        }
    }

    override fun onShareEventInGroupClicked(groupToShareIn: Group, event: Event) {
        // The shared event carries the occurrence start, so a recurring event is shared for the
        // day being viewed.
        val parameters = CreateOrEditPostParameters(
            sharedEvent = event.toSharedEvent(start),
            message = event.getPromotionMessage(resources),
            group = groupToShareIn
        )
        view.navigateToCreateOrEditPostPage(parameters)
    }

    override fun onUserClicked(user: MinimalUser) {
        // The user page is opened with MODAL_PUSH and given MODAL_POP as the transition for going
        // back.
        val parameters = UserDetailParameters(
            user = user,
            transitionType = TransitionType.MODAL_POP
        )
        view.navigateToUserDetailPage(parameters, TransitionType.MODAL_PUSH)
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Observers are added before the early return, and onViewDestroy removes them either way.
        eventRepository.addObserver(this)
        pdfRepository.addObserver(this)
        val sharedEvent = sharedEvent
        if (event == null && sharedEvent == null) return view.navigateBack(transitionType)
        when {
            // When opened from a push notification, the calendar is switched to the shared event's
            // group and the calendar tab is set active.
            parameters?.isFromPushNotification == true -> {
                groupRepository.setSelectedCalendarGroupId(sharedEvent?.groupId)
                deepLinkRepository.setActiveTab(MainView.Tab.CALENDAR)
            }
        }
        // The deep link is cleared so it is not handled again.
        deepLinkRepository.setDeepLink(null)
        loadGroupsIfNeeded()
        // A shared reference takes precedence and needs the full event fetched; a full event only
        // needs its attendees.
        if (sharedEvent != null) {
            loadEventAndGroupAndAttendees(sharedEvent)
        } else {
            loadAttendees(start)
            markNotificationsAsReadIfNeeded()
        }
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Mirrors the registrations made in onViewCreate.
        eventRepository.removeObserver(this)
        pdfRepository.removeObserver(this)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // The saved value is already reversed, so it is not reversed again. A missing key falls
        // back to PUSH, and a malformed value is printed and rethrown. The loading, deleting and
        // updated flags and the attendance list are not restored.
        transitionType = savedState.bundle
            .getString("transitionType", null)
            ?.let {
                try {
                    moshi.adapter(TransitionType::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
            ?: TransitionType.PUSH
        event = savedState.bundle
            .getString("event", null)
            ?.let {
                try {
                    moshi.adapter(Event::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        sharedEvent = savedState.bundle
            .getString("sharedEvent", null)
            ?.let {
                try {
                    moshi.adapter(SharedEvent::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        // A missing entry gives a default-constructed info object.
        eventAttendanceInfo = savedState.bundle
            .getString("eventAttendanceInfo", null)
            ?.let {
                try {
                    moshi.adapter(EventAttendanceInfo::class.java).fromJson(it)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
            ?: EventAttendanceInfo()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        // Keys for null values are removed rather than left in place, so a value from an earlier
        // save cannot come back on restore.
        state.bundle.putString("transitionType", moshi.adapter(TransitionType::class.java).toJson(transitionType))
        val event = this.event
        if (event == null) {
            state.bundle.remove("event")
        } else {
            state.bundle.putString("event", moshi.adapter(Event::class.java).toJson(event))
        }
        val sharedEvent = this.sharedEvent
        if (sharedEvent == null) {
            state.bundle.remove("sharedEvent")
        } else {
            state.bundle.putString("sharedEvent", moshi.adapter(SharedEvent::class.java).toJson(sharedEvent))
        }
        state.bundle.putString("eventAttendanceInfo", moshi.adapter(EventAttendanceInfo::class.java).toJson(eventAttendanceInfo))
    }
}
