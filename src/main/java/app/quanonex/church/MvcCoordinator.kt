package app.quanonex.church

import android.content.SharedPreferences
import android.content.res.Resources
import app.quanonex.church.api.group.GroupsApiImpl
import app.quanonex.church.api.notification.NotificationsApiImpl
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.group.edit.CreateOrEditGroupController
import app.quanonex.church.group.edit.CreateOrEditGroupView
import app.quanonex.church.main.calendar.detail.EventDetailController
import app.quanonex.church.main.calendar.detail.EventDetailView
import app.quanonex.church.model.Church
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.post.detail.PostDetailController
import app.quanonex.church.post.detail.PostDetailView
import app.quanonex.church.promote.PromoteController
import app.quanonex.church.promote.PromoteView
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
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

    private val notificationsApi = NotificationsApiImpl(baseUrl, resources)
    private val groupsApi = GroupsApiImpl(baseUrl, resources)

    private val sessionRepository = SessionRepository(encryptedPreferences, listOf(notificationsApi, groupsApi))
    private val groupRepository = GroupRepository(groupsApi, sessionRepository)

    init {
        BaseActivity.controllerFactory = { activity ->
            when (activity) {
                is CreateOrEditGroupView -> CreateOrEditGroupController(activity, groupRepository, sessionRepository)
                is PromoteView -> PromoteController(activity, resources, sessionRepository)
                is EventDetailView -> EventDetailController(
                    activity, groupRepository, eventRepository, pdfRepository, deepLinkRepository,
                    notificationRepository, shareUrlBuilder, resources, sessionRepository,
                )
                is PostDetailView -> PostDetailController(
                    activity, postRepository, groupRepository, eventRepository, pdfRepository, shareUrlBuilder,
                    church, sessionRepository,
                )
            }
        }
    }

    companion object {
        /**
         * The push service hands the device's token over as text. It is kept so the next signed-in
         * session can register it with the backend.
         */
        @JvmStatic
        fun onTextReceived(coordinator: MvcCoordinator, text: String): Any? {
            coordinator.encryptedPreferences.edit().putString("pushToken", text).apply()
            return Unit
        }
    }
}
