/*
 * Builds one set of backend clients and repositories from a single base URL, and installs a global
 * factory that gives each screen its controller. Construction runs top to bottom. The base URL is
 * fixed first, then the eight API clients, then the session repository that receives all of them,
 * then the repositories built on the clients. The init block that sets
 * BaseActivity.controllerFactory runs last. Every controller the factory makes shares the same
 * repository instances, so any state a repository holds is seen by every screen. Text handed to
 * the app reaches deepLinkRepository through onTextReceived, and the same repository is given to
 * the MainView and EventDetailView controllers.
 */
package app.quanonex.church

import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import app.quanonex.church.addgroupmember.AddGroupMemberController
import app.quanonex.church.addgroupmember.AddGroupMemberView
import app.quanonex.church.api.event.EventsApiImpl
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.api.group.GroupsApiImpl
import app.quanonex.church.api.notification.NotificationsApiImpl
import app.quanonex.church.api.post.PostsApiImpl
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.UsersApiImpl
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.deeplink.DeepLink
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.discover.DiscoverController
import app.quanonex.church.discover.DiscoverViewImpl
import app.quanonex.church.group.detail.GroupDetailController
import app.quanonex.church.group.detail.GroupDetailView
import app.quanonex.church.group.edit.CreateOrEditGroupController
import app.quanonex.church.group.edit.CreateOrEditGroupView
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.detail.EventDetailController
import app.quanonex.church.main.calendar.detail.EventDetailView
import app.quanonex.church.main.giving.GivingController
import app.quanonex.church.main.giving.GivingViewImpl
import app.quanonex.church.main.giving.charity.amount.CharityAmountController
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinController
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import app.quanonex.church.main.mychurch.MyChurchController
import app.quanonex.church.model.Church
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.myaccount.MyAccountController
import app.quanonex.church.myaccount.MyAccountView
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountController
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountView
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.center.NotificationCenterController
import app.quanonex.church.notifications.center.NotificationCenterView
import app.quanonex.church.post.detail.PostDetailController
import app.quanonex.church.post.detail.PostDetailView
import app.quanonex.church.promote.PromoteController
import app.quanonex.church.promote.PromoteView
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.search.SearchController
import app.quanonex.church.search.SearchView
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.choosepassword.ChoosePasswordView
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import app.quanonex.church.signin.confirmaccount.ConfirmAccountView
import app.quanonex.church.signin.createprofile.CreateProfileController
import app.quanonex.church.signin.createprofile.CreateProfileView
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import app.quanonex.church.signin.enterpassword.EnterPasswordView
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailView
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationView
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsController
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsView
import app.quanonex.church.user.detail.UserDetailController
import app.quanonex.church.user.detail.UserDetailView
import app.quanonex.church.user.list.UserListViewImpl
import app.quanonex.church.user.list.UsersController
import app.quanonex.church.user.profile.UserProfileController
import app.quanonex.church.user.profile.UserProfileView
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Joins the app together. The API clients and repositories are made once, here, and every screen
 * that is created gets its controller from controllerFactory before its onCreate() runs.
 */
class MvcCoordinator(
    private val glide: Glide,
    private val glideAdapter: RequestManager,
    private val encryptedPreferences: SharedPreferences,
    private val albumRepository: AlbumRepository,
    private val church: Church,
    private val installedAppInfo: InstalledAppInfo,
    private val resources: Resources,
    private val applicationId: String,
) {
    // A system property lets the tests and the start command point the app at the local backend.
    private val baseUrl = System.getProperty("app.backend.url") ?: resources.getString(R.string.backend_base_url)

    /**
     * The BackendClient init of each client writes its base URL into FileApiImpl.baseUrl, so
     * building any client here points file links at this same backend. EventsApiImpl, FileApiImpl
     * and GivingApiImpl each default to a fresh AuthorizationInterceptor, so each of them holds
     * its own token. A base URL whose path does not end in '/', including one taken from the
     * system property, makes Retrofit throw when the first client is built.
     */
    private val notificationsApi = NotificationsApiImpl(baseUrl, resources)
    private val groupsApi = GroupsApiImpl(baseUrl, resources)
    private val eventsApi = EventsApiImpl(baseUrl, resources)
    private val postsApi = PostsApiImpl(baseUrl, resources)
    private val usersApi = UsersApiImpl(baseUrl, resources)
    private val fileApi = FileApiImpl(baseUrl, resources)
    private val sessionApi = SessionApiImpl(baseUrl, resources)
    /**
     * GivingApiImpl implements no API interface, so the giving controllers and EnterIbanViewImpl
     * are handed this concrete instance.
     */
    private val givingApi = GivingApiImpl(baseUrl, resources)

    /**
     * All eight clients go to the session repository in one list. Tokens are held per client, so a
     * client added above must also be added here to be reachable from the session repository.
     */
    private val sessionRepository = SessionRepository(
        encryptedPreferences,
        listOf(notificationsApi, groupsApi, eventsApi, postsApi, usersApi, fileApi, sessionApi, givingApi),
    )
    /**
     * GroupRepository is the only repository that also takes sessionRepository. Property
     * initializers run in declaration order, so sessionRepository has to be declared above it.
     */
    private val groupRepository = GroupRepository(groupsApi, sessionRepository)
    private val eventRepository = EventRepository(eventsApi)
    private val postRepository = PostRepository(postsApi)
    private val userRepository = UserRepository(usersApi)
    private val pdfRepository = PdfRepository(fileApi)
    private val notificationRepository = NotificationRepository(notificationsApi)
    /**
     * DeepLinkRepository is built without a client. This one instance is shared by onTextReceived,
     * EventDetailController and MyChurchController.
     */
    private val deepLinkRepository = DeepLinkRepository()
    /**
     * Share links use the same base URL, so they follow the system property override too.
     */
    private val shareUrlBuilder = ShareUrlBuilder(baseUrl)

    /**
     * Kotlin runs this block after every property above. The lambda reads the repositories only
     * when a screen asks for its controller, not when it is assigned.
     */
    init {
        // controllerFactory is reached through the BaseActivity class, so it is global: building a
        // second coordinator replaces it, and later screens get controllers bound to the second
        // coordinator's repositories. The when takes the first branch whose type matches, so a
        // screen that implements two of the listed view types gets the controller of the higher
        // branch. UserListViewImpl and UnapprovedUsersActivity share UsersController and differ
        // only in its second argument, true and false. GroupDetailController gets null when the
        // screen has no parameters or no group. EnterIbanViewImpl gets no controller; its branch
        // only hands it givingApi.
        BaseActivity.controllerFactory = { activity ->
            when (activity) {
                is CreateOrEditGroupView -> CreateOrEditGroupController(activity, groupRepository, sessionRepository)
                is PromoteView -> PromoteController(activity, resources, sessionRepository)
                is AddGroupMemberView -> AddGroupMemberController(activity, groupRepository, userRepository, sessionRepository)
                is UserDetailView -> UserDetailController(activity, userRepository, groupRepository, sessionRepository)
                is UserProfileView -> UserProfileController(activity, userRepository, groupRepository, sessionRepository)
                is DiscoverViewImpl -> DiscoverController(activity, groupRepository, sessionRepository)
                is UserListViewImpl -> UsersController(activity, true, userRepository, sessionRepository)
                is UnapprovedUsersActivity -> UsersController(activity, false, userRepository, sessionRepository)
                is EventDetailView -> EventDetailController(
                    activity, groupRepository, eventRepository, pdfRepository, deepLinkRepository,
                    notificationRepository, shareUrlBuilder, resources, sessionRepository,
                )
                is PostDetailView -> PostDetailController(
                    activity, postRepository, groupRepository, eventRepository, pdfRepository, shareUrlBuilder,
                    church, sessionRepository,
                )
                is MainView -> MyChurchController(
                    activity, groupRepository, postRepository, eventRepository, pdfRepository, deepLinkRepository, sessionRepository,
                )
                is GroupDetailView -> GroupDetailController(activity, activity.parameters?.group, groupRepository, sessionRepository)
                is SearchView -> SearchController(activity, groupRepository, sessionRepository)
                is NotificationCenterView -> NotificationCenterController(activity, notificationRepository, sessionRepository)
                is EnterPasswordView -> EnterPasswordController(activity, sessionRepository)
                is ForgotPasswordEmailView -> ForgotPasswordEmailController(activity, sessionRepository)
                is ChoosePasswordView -> ChoosePasswordController(activity, sessionRepository)
                is ConfirmAccountView -> ConfirmAccountController(activity, sessionRepository)
                is CreateProfileView -> CreateProfileController(activity, sessionRepository)
                is MyAccountView -> MyAccountController(activity, sessionRepository)
                is DeleteAccountView -> DeleteAccountController(activity, sessionRepository)
                is TwoStepsVerificationSettingsView -> TwoStepsVerificationSettingsController(activity, sessionRepository)
                is ConfirmTwoStepsVerificationView -> ConfirmTwoStepsVerificationController(activity, sessionRepository)
                is GivingViewImpl -> GivingController(activity, givingApi, pdfRepository, sessionRepository)
                is CharityDetailViewImpl -> CharityDetailController(activity, givingApi, sessionRepository)
                is CharityAmountViewImpl -> CharityAmountController(activity, givingApi, sessionRepository)
                is RepeatPinViewImpl -> RepeatPinController(activity, givingApi, sessionRepository)
                is EnterIbanViewImpl -> activity.givingApi = givingApi
            }
        }
    }

    companion object {
        /**
         * A link the app is handed as text is kept until the main page shows.
         */
        @JvmStatic
        fun onTextReceived(coordinator: MvcCoordinator, text: String): Any? {
            // Uri.parse does not check the text, so any string, well formed or not, is wrapped and
            // stored.
            coordinator.deepLinkRepository.setDeepLink(DeepLink(Uri.parse(text)))
            // Returns Unit on every call.
            return Unit
        }
    }
}
