/*
 * Drives the promotion screen against a backend that is reset before each test. It checks that the
 * screen shows the event's promotion message and that Share starts post creation carrying the
 * group, the message and the event. It also checks that Skip returns the launch parameters as
 * JSON, even after the activity is recreated, and that launching without parameters finishes the
 * screen.
 */
package app.quanonex.church.promote

import android.app.Activity
import android.view.View
import app.quanonex.church.Congregation.parameters
import app.quanonex.church.Congregation.started
import app.quanonex.church.Congregation.tap
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.getPromotionMessage
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.testing.TestBackend
import dispatch.ActionDispatcher
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromoteTest {

    private val group = Group("g1", DateTime(0), GroupType.NORMAL, "Choir", null, null, canEdit = true)
    private val event = Event("e1", "g1", "Practice", "Bring music", DateTime("2030-05-01T18:00:00Z"), DateTime("2030-05-01T20:00:00Z"))
    private val promotion = PromoteParameters(group, event)

    @Before
    fun backend() {
        TestBackend.reset()
    }

    @After
    fun close() = Screens.close()

    @Test
    fun showsTheEventMessageAndShareOpensPostCreationWithIt() {
        val screen = Screens.launch<PromoteActivity>(promotion)
        // The expected text is built from the same event and the screen's resources, so it follows
        // the resource strings instead of repeating their wording.
        val message = event.getPromotionMessage(screen.resources)
        assertTrue(Screens.texts(screen).containsAll(listOf(message, "Share")))
        // Only the Unit result of this dispatcher call on the status bar view is checked; the test
        // reads nothing else from it.
        assertEquals(Unit, ActionDispatcher(screen, 2).invoke(screen.requireViewById<View>(R.id.status_bar_view)))
        tap(screen.window.decorView, "Share")
        val post = parameters(started(screen), CreateOrEditPostParameters::class.java)
        // Comparing the three fields as one list shows every mismatch in a single failure.
        assertEquals(listOf<Any?>(group, message, "e1"), listOf(post.group, post.message, post.sharedEvent?.id))
    }

    @Test
    fun skipReturnsTheParametersAlsoAfterRecreation() {
        val intent = Screens.intent(PromoteActivity::class.java, promotion)
        // recreate() runs before the tap, so the test proves the parameters survive an activity
        // restart, not just the first creation.
        val screen = Screens.build(PromoteActivity::class.java, intent).setup().recreate().get()
        tap(screen.window.decorView, "Skip")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent.getStringExtra(PromoteActivity.PROMOTE_PARAMETERS)
        // The result extra is JSON, so it is parsed with the app's Moshi adapter and compared by
        // value with the launch parameters.
        assertEquals(promotion, moshi.adapter(PromoteParameters::class.java).fromJson(result!!))
    }

    @Test
    fun withoutParametersTheScreenCloses() {
        assertTrue(Screens.launch<PromoteActivity>().isFinishing)
    }
}
