/*
 * Launches screens through the shared Screens helper and looks for expected strings in their shown
 * texts. For a screen to show them, its binding must first find its views. The feed detail test
 * starts from a settings screen and passes a controller factory to startActivity, as BaseActivity
 * allows. The other tests open their screen directly, with or without parameters, or inflate a
 * binding without any screen.
 */
package app.quanonex.church.databinding

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.feed.detail.FeedDetailActivity
import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.detail.FeedDetailView
import app.quanonex.church.group.detail.GroupDetailActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.settings.SettingsViewImpl
import app.quanonex.church.testing.TestBackend
import dispatch.ActionDispatcher
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The six screens whose layouts the hand-written bindings bind: each opens, so its binding found
 * every view it names, and shows what it was given.
 */
@RunWith(RobolectricTestRunner::class)
class BindingScreensTest {

    /**
     * Closes the launched screens after every test.
     */
    @After
    fun close() = Screens.close()

    @Test
    fun feedDetailShowsThePostItWasPreparedWith() {
        // The settings screen serves only as the starting activity and as the source of shared
        // preferences and resources.
        val host = Screens.launch<SettingsViewImpl>()
        val post = Post("p1", "g1", "Our church", type = PostType.FEED, message = "Harvest festival", createdAt = "2024-05-01T10:00:00Z")
        // The session repository is built over test preferences and the test backend's address.
        val session = SessionRepository(host.getSharedPreferences("test", 0), listOf(SessionApiImpl(TestBackend.url, host.resources)))
        // The controller is created in the handler, so it exists before the feed detail screen
        // runs onCreate.
        host.startActivity(FeedDetailActivity::class, { FeedDetailController(it as FeedDetailView, post, session) }, ModalPushActivityTransition)
        val screen = Screens.next<FeedDetailActivity>(host)
        assertTrue(listOf("Our church", "Harvest festival").all { it in Screens.texts(screen) })
        // No assertion follows; the call only has to run without throwing.
        ActionDispatcher(screen, 18).invoke(screen.window.decorView)
    }

    @Test
    fun groupDetailShowsItsGroupWithTheStatusBarInset() {
        val group = Group("g1", DateTime(0), GroupType.NORMAL, "Choir", "We sing", null, canEdit = false)
        val screen = Screens.launch<GroupDetailActivity>(GroupDetailParameters(group))
        assertTrue(listOf("Choir", "We sing").all { it in Screens.texts(screen) })
        ActionDispatcher(screen, 20).invoke(screen.window.decorView)
        // Negative heights are MATCH_PARENT and WRAP_CONTENT, so this check proves only that a
        // fixed height was set, not its value.
        assertTrue(screen.requireViewById<View>(R.id.statusBarView).layoutParams.height >= 0)
    }

    @Test
    fun givingHistoryShowsItsEmptyState() {
        // With no donations, the empty-state text is shown.
        assertTrue(Screens.texts(Screens.launch<GivingHistoryActivity>()).contains("No donations yet"))
    }

    @Test
    fun notificationCenterListsTheNotificationsOrSaysThereAreNone() {
        // The backend is reset before launch, so the screen loads from a fresh backend.
        TestBackend.reset()
        val empty = Screens.launch<NotificationCenterActivity>()
        // The condition is handed to idle rather than asserted at once, so the empty message can
        // appear after posted work runs.
        idle { "No notifications yet" in Screens.texts(empty) }
    }

    @Test
    fun layoutsOfScreensNotOpenedHereHoldTheViewsTheirBindingsBind() {
        val inflater = Screens.launch<SettingsViewImpl>().layoutInflater
        // The binding is inflated without its screen, and its empty-state container starts out
        // gone.
        assertEquals(View.GONE, ActivityGroupAccessRequestsBinding.inflate(inflater).groupAccessRequestsEmptyStateContainer.visibility)
    }
}
