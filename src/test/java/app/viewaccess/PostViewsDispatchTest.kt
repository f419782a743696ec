/*
 * Drives the post and shared-content views under Robolectric and checks that each click, long
 * press or menu pick reaches the handler set on the view, with the right payload. Every handler
 * appends to the shared got list, mostly through note, which records a tag paired with the value
 * passed. Each test ends by comparing got with an expected list, so both which handler ran and the
 * order of the calls count. The concept and creator views are driven through listener objects
 * built from the view, the post and an integer kind, not through their child views.
 */
package app.viewaccess

import android.app.Activity
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.Screens.idle
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.LikeSelectorView
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.Church
import app.quanonex.church.model.GroupMemberState.APPROVED
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostConceptView
import app.quanonex.church.post.PostCreatorView
import app.quanonex.church.post.PostToolbarView
import app.quanonex.church.post.SharedDiscoverGroupsView
import app.quanonex.church.post.SharedEvent
import app.quanonex.church.post.SharedEventView
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.SharedGroupView
import app.quanonex.church.post.SharedPostView
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

// Each tap goes through the dispatcher its view sets.
@RunWith(RobolectricTestRunner::class)
class PostViewsDispatchTest {

    /**
     * A real activity built by Robolectric gives the views a themed context to inflate against.
     */
    private val context = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val post = Post("p1", "g1", "Choir", message = "Hi", createdAt = "")
    /**
     * JUnit 4 makes a new instance for each test method, so got starts empty in every test.
     */
    private val got = mutableListOf<Any?>()

    /**
     * Returns a handler that records the tag paired with its argument; for example,
     * note<Post>("open") called with post adds "open" to post.
     */
    private fun <T> note(tag: String): (T) -> Unit = { got += tag to it }

    /**
     * Looks up a descendant by id and clicks it, returning the result of performClick.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun J165_tapAndLongPressReachTheListenersWithTheTextView() {
        val text = BetterTextView(context)
        text.setOnClickListener { got += it }
        text.setOnLongClickListener { got += it; true }
        // Because of &&, the click runs only if the long press was handled, which the listener's
        // true return ensures; got then holds the same view twice.
        assertTrue(text.performLongClick() && text.performClick())
        assertEquals(listOf(text, text), got)
    }

    @Test
    fun J166_aPickedTypeIsReportedAndTheSelectorHidesAfterItsAnimation() {
        // The handler is attached before show, so the first pick is already recorded.
        val selector = LikeSelectorView(context).apply { setOnLikeSelected(note("like")); show(this) }
        selector.getChildAt(1).performClick()
        // Waits until the selector is GONE, so the assertion runs only after its hide animation
        // has finished.
        idle { selector.visibility == View.GONE }
        // Child 1 reports the second LikeType constant, so the reported type follows the child
        // order of the selector.
        assertEquals(listOf("like" to LikeType.values()[1]), got)
    }

    @Test
    fun J181_J189_likeCommentShareLikesAndCommentsCountReachTheirHandlers() {
        val toolbar = PostToolbarView(context).apply {
            setOnLikeButtonClicked(note("like"))
            setOnCreateCommentButtonClicked { got += "comment" }
            setOnShareButtonClicked { got += "share" }
            setOnShowPostLikersButtonClicked { got += "likers" }
            setOnCommentsButtonClicked { got += "comments" }
        }
        // Taps happen in the same order as the expected list; the like button reports the first
        // LikeType constant.
        listOf(R.id.like_button, R.id.comment_button, R.id.share_post_button, R.id.likes_text_view, R.id.comments_text_view).forEach { toolbar.tap(it) }
        assertEquals(listOf("like" to LikeType.values()[0], "comment", "share", "likers", "comments"), got)
    }

    @Test
    fun J186_aConceptIsOpenedEditedAndDeleted() {
        val view = PostConceptView(context).apply {
            setOnConceptClicked(note("open")); setOnEditConceptClicked(note("edit")); setOnDeleteConceptClicked(note("delete"))
        }
        (0..2).forEach { PostConceptClickListener(view, post, it).onClick(view) }
        // Kinds 0, 1 and 2 of PostConceptClickListener reach the open, edit and delete handlers in
        // that order, each with the post the listener was built with.
        assertEquals(listOf("open" to post, "edit" to post, "delete" to post), got)
    }

    @Test
    fun J188_creatorAvatarAndNameClicksReachTheCreatorHandler() {
        val view = PostCreatorView(context).apply { setOnCreatorClicked(note("creator")) }
        (0..2).forEach { PostCreatorClickListener(view, post, it).onClick(view) }
        // All three kinds of PostCreatorClickListener reach the one creator handler, so got holds
        // the same pair three times.
        assertEquals(List(3) { "creator" to post }, got)
    }

    @Test
    fun J190_theCardAndItsButtonOpenDiscoverButNotWhileEditing() {
        val view = SharedDiscoverGroupsView(context).apply { setOnActionButtonClicked { got += "discover" } }
        view.performClick()
        view.getChildAt(1).performClick()
        view.setEditable(true)
        view.performClick()
        // The third click comes after setEditable(true) and adds nothing, so only the card click
        // and the child-1 click count.
        assertEquals(listOf("discover", "discover"), got)
    }

    @Test
    fun J191_theEventOpensAndTheAttendanceMenuReportsThePick() {
        val event = SharedEvent("e1", "g1", "Practice", DateTime(0), DateTime(0), false, false, 1, true, null, 0, emptyList())
        val view = SharedEventView(context).apply {
            setOnContainerClicked(note("event")); setOnAttendanceButtonClicked(note("state")); updateWith(event, true, false)
        }
        view.performClick()
        view.tap(R.id.shared_event_attendance_button)
        // The attendance button opens a popup menu; the test takes the latest one Robolectric
        // recorded and fires its listener for item 1, which reports the second
        // EventAttendanceState constant.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        assertEquals(listOf("event" to event, "state" to EventAttendanceState.values()[1]), got)
    }

    @Test
    fun J192_theGroupOpensAndItsButtonJoinsOrViewsIt() {
        val view = SharedGroupView(context).apply { setOnButtonClicked(note("group")); setOnActionButtonClicked(note("action")) }
        val groups = listOf(SharedGroup("g2", "Youth"), SharedGroup("g2", "Youth", groupMemberState = APPROVED))
        // The same group id is bound twice, first with no membership and then as APPROVED. The
        // child-1 button reports to the action handler in both states, and the final container
        // click reports the group bound last.
        groups.forEach { view.updateWith(it, false); view.getChildAt(1).performClick() }
        view.performClick()
        assertEquals(listOf("action" to groups[0], "action" to groups[1], "group" to groups[1]), got)
    }

    @Test
    fun J193_theMessageOpensThePostAndTheCreatorItsCreator() {
        val view = SharedPostView(context).apply {
            setOnShowOriginalPostButtonClicked(note("post")); setOnCreatorInfoClicked(note("creator"))
            updateWith(Church.SAMPLE_CONGREGATION, post, false, false, false)
        }
        // Tapping the message text reports the bound post to the original-post handler; tapping
        // the creator text reports it to the creator handler.
        view.tap(R.id.shared_post_message_text_view)
        view.tap(R.id.shared_post_creator_text_view)
        assertEquals(listOf("post" to post, "creator" to post), got)
    }
}
