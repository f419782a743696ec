/*
 * Supplies the main page with the user's groups, the selected group's posts and the calendar's
 * events, and turns taps into navigation or loads. Without a signed-in user, creation stops at the
 * welcome page. Otherwise groups and events load in one request, and the church's own group is
 * selected, which fetches its posts. Every load runs through request, which notifies the view
 * after success and reports any exception through onErrorOccurred. The fields below hold the state
 * that the data source methods read back.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.detail.EventDetailParameters
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Event
import app.quanonex.church.model.EventsInformation
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isMyChurch
import app.quanonex.church.model.toMinimalGroup
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * The main page: the user's groups and the posts of the selected one, and the calendar of their
 * events. Without a session the user is sent to sign in first.
 */
class MyChurchController(
    private val view: MainView,
    private val groupRepository: GroupRepository,
    private val postRepository: PostRepository,
    private val eventRepository: EventRepository,
    private val pdfRepository: PdfRepository,
    deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), MainView.DataSource, MainView.Delegate {

    // A tab asked for by a push notification applies when the page opens without one of its own.
    private var selectedTab = view.parameters?.initialTab ?: deepLinkRepository.activeTab ?: MainView.Tab.MY_CHURCH
    /**
     * Each value starts empty, so the view can render before the first load finishes.
     */
    private var groups = emptyList<Group>()
    private var selectedGroup: Group? = null
    private var posts = emptyList<Post>()
    private var eventsInformation = EventsInformation()

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun selectedTab() = selectedTab

    override fun groups() = groups

    override fun selectedGroup() = selectedGroup

    override fun posts() = posts

    override fun eventsInformation() = eventsInformation

    /**
     * Null until the groups are loaded, or when the stored id matches none of them.
     */
    override fun selectedCalendarGroup() = groups.firstOrNull { it.id == groupRepository.selectedCalendarGroupId }?.toMinimalGroup()

    // Giving has pages of its own: the tab opens them and the main page stays on its tab.
    override fun onTabSelected(tab: MainView.Tab) {
        // Giving never becomes selectedTab; the view is notified in both cases.
        if (tab == MainView.Tab.GIVING) view.navigateToGivingPage() else selectedTab = tab
        view.notifyDataChanged()
    }

    override fun onGroupSelected(group: Group) {
        selectedGroup = group
        // Clears the previous group's posts before the fetch, so they are not shown under the new
        // selection while it loads.
        posts = emptyList()
        view.notifyDataChanged()
        request { posts = postRepository.getPosts(group.id) }
    }

    override fun onPostSelected(post: Post) {
        view.navigateToPostDetailPage(PostDetailParameters(post = post), TransitionType.PUSH)
    }

    override fun onPdfSelected(pdf: RemotePdf) {
        StartTransactionFunction(this, 2).invoke(pdf)
    }

    override fun onCreatePostButtonClicked() {
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(group = selectedGroup))
    }

    override fun onEventSelected(event: Event) {
        view.navigateToEventDetailPage(EventDetailParameters(event = event))
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Without a session nothing is loaded.
        if (sessionRepository.signedInUser == null) return view.navigateToWelcomePage()
        request {
            groupRepository.loadGroupsIfAllowed()
            groups = groupRepository.myGroups
            eventsInformation = EventsInformation(events = eventRepository.getEvents(eventsInformation.nextEventStart!!))
            // The tab opens on the church's own group.
            (groups.firstOrNull { it.isMyChurch } ?: groups.firstOrNull())?.let(::onGroupSelected)
        }
    }

    /**
     * Runs block in a coroutine. On success the view is notified once. Any Exception skips that
     * notify and goes to onErrorOccurred, so state set before the failure stays unshown until the
     * next notify.
     */
    private fun request(block: suspend () -> Unit) = launch {
        try {
            block()
            view.notifyDataChanged()
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
    }

    companion object {
        /**
         * Downloads or opens the PDF through request, so a failure is reported like any failed
         * load.
         */
        @JvmStatic
        fun handleRemotePdf(controller: MyChurchController, pdf: RemotePdf): Any? {
            controller.request { controller.pdfRepository.downloadOrOpenPdf(controller.view, pdf) }
            return Unit
        }
    }
}
