/*
 * Tests the post detail screen against seeded backend data: header, comments, likes, sharing,
 * menus and shared content. Each test signs in through Congregation, seeds posts and a comment,
 * and opens a post with open, which waits until comments stop loading. It then drives views
 * directly and waits with idle for backend round trips. The helpers read texts from views and
 * dialogs, press alert buttons, and name the last started activity, so assertions can check both
 * screen text and backend records.
 */
package app.quanonex.church.post.detail

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.parameters
import app.quanonex.church.Congregation.record
import app.quanonex.church.Congregation.started
import app.quanonex.church.Congregation.tap
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.testing.TestBackend
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

// p1: Ben's post in the Choir, which Ann leads; p2: his post in the Youth, sharing a post, a group, a link, a fundraiser and an event.
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {

    @Before
    fun signIn() {
        Congregation.signIn()
        seed(
            """"posts":[{"id":"p1","groupId":"g1","creatorId":"u2","message":"Sing along","createdAt":"2024-03-01T10:00:00Z"},
            {"id":"p2","groupId":"g2","creatorId":"u2","type":"GROUP","contentType":"DISCOVER_GROUPS","createdAt":"",
            "sharedPosts":[{"id":"p0","groupId":"g2","groupName":"Youth","message":"Original","createdAt":""}],"sharedGroup":{"id":"g2","name":"Youth"},
            "linkPreviews":[{"url":"https://example.org","title":"Example","imageUrl":"${TestBackend.url}v1/files/l.png"}],"fundraiser":{"id":"f1","name":"Roof"},"sharedEvent":{"id":"e1",
            "groupId":"g1","title":"Practice","start":"2030-05-01T18:00:00Z","end":"2030-05-01T20:00:00Z","isAllDay":false,"isExpired":false,
            "totalNumberOfDaysFromInitialStart":1,"canMembersRegisterAttendance":true,"numberOfAttendees":1,"attendees":[]}}],
            "comments":[{"id":"c1","postId":"p1","creatorId":"u2","message":"Me too","createdAt":"2024-03-01T11:00:00Z"}]"""
        )
    }

    /**
     * Fragments are written without the outer braces, and seed adds them before handing the JSON
     * object to the backend.
     */
    private fun seed(json: String) = TestBackend.backend.seed("{$json}")

    /**
     * Only the post id is passed; the message and header text shown later come from the backend.
     * Waiting for comments means every test starts from a loaded list.
     */
    private fun open(id: String = "p1", highlighted: String? = null) =
        Screens.launch<PostDetailActivity>(PostDetailParameters(Post(id, "", "", createdAt = ""), highlighted))
            .also { idle { !it.dataSource.isLoadingComments() } }

    private fun click(view: View) = view.performClick().also { idle() }

    private fun sheet() = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Collects the text of every TextView under a view, depth first in child order. A view that is
     * neither a ViewGroup nor a TextView adds nothing.
     */
    private fun texts(view: View): List<String> =
        (view as? ViewGroup)?.run { (0 until childCount).flatMap { texts(getChildAt(it)) } } ?: listOfNotNull((view as? TextView)?.text?.toString())

    private fun shows(view: View, vararg text: String) = texts(view).containsAll(text.toList())

    private fun button(which: Int) = click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(which))

    private fun likes() = TestBackend.records("likes").map { it["type"] }

    private fun PostDetailActivity.shows(vararg text: String) = Screens.texts(this).containsAll(text.toList())

    private fun PostDetailActivity.opened() = started(this).component!!.shortClassName.substringAfterLast('.')

    private fun PostDetailActivity.type(text: String) = binding.commentEditText.text!!.append(text).also { idle() }

    /**
     * Optionally selects an item first, then reports the visibility of report, edit and delete in
     * that order.
     */
    private fun PostDetailActivity.menu(item: Int? = null) = shadowOf(this).optionsMenu.run {
        item?.let { onOptionsItemSelected(findItem(it)).also { idle() } }
        listOf(R.id.reportPost, R.id.editPost, R.id.deletePost).map { findItem(it).isVisible }
    }

    private fun PostDetailActivity.send(vararg expected: String) {
        click(binding.createCommentButton)
        // Waits until the comments by u1 on the backend are exactly the expected messages. Calling
        // it with no arguments therefore checks that nothing was stored, or that the user's
        // comment is gone.
        idle { TestBackend.records("comments").filter { it["creatorId"] == "u1" }.map { it["message"] } == expected.toList() }
    }

    private fun PostDetailActivity.commentMenu(item: Int) {
        // Waits for a second row and long-presses its message. The popup's item listener is then
        // invoked directly, because no menu item is clicked on screen.
        idle { binding.commentsRecyclerView.childCount > 1 }
        binding.commentsRecyclerView.getChildAt(1).findViewById<View>(R.id.comment_message_text_view).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    @After
    fun close() = Screens.close()

    @Test
    fun J32_showsHeaderAndComments() {
        val screen = open()
        assertTrue(screen.shows("Ben Cole", "Choir", "Sing along", "Me too", "1 comment") && screen.binding.postedAtTextView.text.isNotBlank())
        click(screen.binding.creatorTextView)
        assertEquals("UserDetailActivity", screen.opened())
        click(screen.binding.groupNameTextView)
        assertEquals("GroupDetailActivity", screen.opened())
    }

    @Test
    fun J33_rendersSharedContent() {
        val screen = open("p2")
        assertTrue(screen.shows("via Youth", "Original", "Show original post", "Join group", "Example", "Roof", "Practice"))
        val views = screen.binding.run { listOf(postDetailMessageTextView, sharedDiscoverGroupsView, sharedEventView.findViewById(R.id.shared_event_attendance_button)) }
        assertEquals(listOf(false, true, false), views.map { it.isShown })
    }

    @Test
    fun J34_likeTogglesAndLongPressPicksType() {
        val screen = open()
        val like = screen.requireViewById<View>(R.id.like_button)
        click(like)
        // A plain click toggles a LIKE on and off, and both the count text and the likes records
        // follow. A long press opens the selector instead, where picking Pray stores type PRAY.
        idle { screen.shows("1 like") && likes() == listOf("LIKE") }
        click(like)
        idle { screen.shows("0 likes") && likes().isEmpty() }
        like.performLongClick()
        tap(screen.binding.postDetailLikeSelectorView, "Pray")
        idle { likes() == listOf("PRAY") }
    }

    @Test
    fun J35_likersSheetListsWhoLiked() {
        seed(""""likes":[{"postId":"p1","userId":"u2","type":"LOVE"}]""")
        val screen = open()
        click(screen.requireViewById(R.id.likes_text_view))
        // The likers list opens in a dialog, and while it is open the screen anchors snackbars to
        // the bottom-sheet anchor view.
        assertTrue(shows(sheet(), "Ben Cole", "LOVE") && screen.snackBarAnchor == screen.binding.postDetailBottomSheetSnackBarAnchorView)
    }

    @Test
    fun J36_refreshShowsNewComments() {
        val screen = open()
        seed(""""comments":[{"id":"c2","postId":"p1","creatorId":"u2","message":"Amen","createdAt":"2024-03-01T12:00:00Z"}]""")
        val refresh = screen.binding.commentsSwipeRefreshLayout.apply { isRefreshing = true }
        // onRefresh is called with the indicator already on; the wait ends only when the new
        // comment, the count of 2 and the turned-off indicator all appear.
        screen.delegate.onRefresh()
        idle { screen.shows("Amen", "2 comments") && !refresh.isRefreshing }
    }

    @Test
    fun J37_writeEditDeleteComment() {
        val screen = open()
        screen.type(" ")
        // A lone space leaves the button disabled and nothing is sent. The space stays in the
        // field, so the later comment is stored as a space followed by Great.
        assertFalse(screen.binding.createCommentButton.isEnabled)
        screen.send()
        screen.type("Great")
        assertTrue(screen.binding.createCommentButton.isEnabled)
        screen.send(" Great")
        screen.commentMenu(R.id.edit)
        assertTrue(screen.binding.editCommentTextView.isShown)
        screen.type("!")
        // Editing puts the existing text back in the field, so appending ! replaces the stored
        // message instead of adding a second comment.
        screen.send(" Great!")
        screen.commentMenu(R.id.delete)
        button(BUTTON_NEGATIVE)
        assertEquals(2, TestBackend.records("comments").size)
        screen.commentMenu(R.id.delete)
        button(BUTTON_POSITIVE)
        screen.send()
    }

    @Test
    fun J38_tagAMember() {
        val screen = open()
        screen.type("Hi @Be")
        val selector = screen.binding.tagUserSelectorView
        idle { selector.isVisible && shows(selector, "@Ben Cole") }
        click((selector.getChildAt(0) as RecyclerView).getChildAt(0))
        // Picking the member completes the partial tag with the full name and a space. The caret
        // then lands at 13: three characters for Hi and the space, nine for the tagged name with
        // its @, and one for the trailing space.
        assertEquals(13, screen.binding.commentEditText.selectionEnd)
        screen.send("Hi [@Ben Cole](user:u2) ")
    }

    @Test
    fun J39_shareInAGroup() {
        val screen = open()
        click(screen.requireViewById(R.id.share_post_button))
        assertTrue(shows(sheet(), "Post by Ben Cole in Choir"))
        tap(sheet(), "Choir")
        // The share sheet lists groups; choosing one starts post creation with that group and the
        // original post attached.
        val post = parameters(started(screen), CreateOrEditPostParameters::class.java)
        assertEquals(listOf("g1", "p1"), listOf(post.group?.id, post.sharedPost?.id))
    }

    @Test
    fun J40_menuFollowsRightsAndDeleteAsks() {
        val other = open("p2")
        // On the other post only report is visible, and choosing it opens the report screen. On
        // p1, edit and delete are visible instead.
        assertEquals(listOf(true, false, false), other.menu(R.id.reportPost))
        assertEquals("ReportUGCViewImpl", other.opened())
        val screen = open()
        assertEquals(listOf(false, true, true), screen.menu(R.id.deletePost))
        button(BUTTON_NEGATIVE)
        screen.menu(R.id.deletePost)
        // The first delete was declined and left the screen open. Only this confirmed delete
        // finishes the screen and removes p1 from the backend.
        button(BUTTON_POSITIVE)
        idle { screen.isFinishing && record("posts", "p1") == null }
    }

    @Test
    fun J41_linkAndFundraiserOpenPages() {
        // A real 2 by 2 PNG is served, so the preview image can decode and the wait for a drawable
        // can end.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        TestBackend.backend.files["l.png"] = "image/png" to png.toByteArray()
        val screen = open("p2")
        idle { (screen.binding.webLinkPreview.getChildAt(0) as ImageView).drawable != null }
        click(screen.binding.webLinkPreview)
        assertEquals("https://example.org", started(screen).dataString)
        tap(screen.binding.sharedFundraiserView, "Give")
        // Giving from the fundraiser goes through a dialog, where the one-time choice opens amount
        // entry.
        tap(sheet(), "Give once")
        assertEquals("EnterTransactionAmountActivity", screen.opened())
    }

    @Test
    fun J42_attendeesAndAttendance() {
        val screen = open("p2")
        click(screen.binding.sharedEventView.findViewById(R.id.shared_event_attendees_view))
        idle { shows(sheet(), "Ben Cole", "ATTENDING") }
        AttendanceButtonReference(screen.delegate).invoke(EventAttendanceState.ATTENDING)
        idle { TestBackend.records("attendances").any { it["userId"] == "u1" } }
    }

    @Test
    fun J43_commentRow() {
        val screen = open(highlighted = "c1")
        val row = screen.binding.commentsRecyclerView.findViewHolderForAdapterPosition(0) as CommentRowViewHolder
        row.updateWith(screen.dataSource.comments()[0], false)
        val background = shadowOf(row.itemView.findViewById<View>(R.id.comment_message_container).background)
        val message = row.itemView.findViewById<TextView>(R.id.comment_message_text_view)
        // The comment's creator also wrote the post, so it gets the creator background and is
        // collapsed to 8 lines. Tapping the message lifts that limit to Int.MAX_VALUE.
        assertEquals(listOf(R.drawable.profile_background_comment_creator, 8), listOf(background.createdFromResId, message.maxLines))
        click(message)
        assertEquals(Int.MAX_VALUE, message.maxLines)
    }

    @Test
    fun J44_functionReferencesCallTheDelegate() {
        val screen = open()
        CommentMessageChangedReference(screen).invoke("Hello")
        assertTrue(screen.dataSource.canCreateOrEditComment())
        SharedDiscoverGroupsButtonReference(screen.delegate).invoke()
        assertEquals("SearchActivity", screen.opened())
    }

    @Test
    fun J45_focusAfterDelayUnlessCancelled() {
        val screen = open()
        // If the coroutine is cancelled before it finishes, the field never receives focus. Left
        // running, focus arrives after idle.
        screen.lifecycleScope.launch { screen.focusCommentEdit() }.cancel()
        idle()
        assertFalse(screen.binding.commentEditText.hasFocus())
        screen.lifecycleScope.launch { screen.focusCommentEdit() }
        idle { screen.binding.commentEditText.hasFocus() }
    }

    @Test
    fun J46_homeFinishes() {
        val screen = open()
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun likingAPostGoneFromTheServerShowsTheError() {
        val screen = open()
        // Clearing the posts after loading means the like request finds no post, so the not-found
        // error text is shown.
        TestBackend.records("posts").clear()
        click(screen.requireViewById(R.id.like_button))
        idle { screen.shows(screen.getString(R.string.api_error_not_found)) }
    }
}
