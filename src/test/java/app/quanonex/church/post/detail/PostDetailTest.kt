package app.quanonex.church.post.detail

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.view.ViewGroup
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
import app.quanonex.church.Screens.texts
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.testing.TestBackend
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

// p1: Ben's post in the Choir, which Ann leads; p2: his post in the Youth sharing a post, a group, a link, a fundraiser and an event.
@RunWith(RobolectricTestRunner::class)
class PostDetailTest {

    @Before
    fun signIn() {
        Congregation.signIn()
        seed(
            """"posts":[{"id":"p1","groupId":"g1","creatorId":"u2","message":"Sing along","createdAt":"2024-03-01T10:00:00Z"},
            {"id":"p2","groupId":"g2","creatorId":"u2","type":"GROUP","contentType":"DISCOVER_GROUPS","createdAt":"2024-03-02T10:00:00Z",
            "sharedPosts":[{"id":"p0","groupId":"g2","groupName":"Youth","message":"Original","createdAt":""}],"sharedGroup":{"id":"g2","name":"Youth"},
            "linkPreviews":[{"url":"https://example.org","title":"Example"}],"fundraiser":{"id":"f1","name":"Roof"},"sharedEvent":{"id":"e1",
            "groupId":"g1","title":"Practice","start":"2030-05-01T18:00:00Z","end":"2030-05-01T20:00:00Z","isAllDay":false,"isExpired":false,
            "totalNumberOfDaysFromInitialStart":1,"canMembersRegisterAttendance":true,"numberOfAttendees":1,"attendees":[]}}],
            "comments":[{"id":"c1","postId":"p1","creatorId":"u2","message":"Me too","createdAt":"2024-03-01T11:00:00Z"}]"""
        )
    }

    private fun seed(json: String) = TestBackend.backend.seed("{$json}")

    private fun open(id: String = "p1", highlighted: String? = null) =
        Screens.launch<PostDetailActivity>(PostDetailParameters(Post(id, "", "", createdAt = ""), highlighted))
            .also { idle { !it.dataSource.isLoadingComments() } }

    private fun click(view: View) = view.performClick().also { idle() }

    private fun dialog() = ShadowDialog.getLatestDialog()

    private fun texts(view: View): List<String> =
        (view as? ViewGroup)?.run { (0 until childCount).flatMap { texts(getChildAt(it)) } } ?: listOfNotNull((view as? TextView)?.text?.toString())

    private fun shown(vararg text: String) = idle { texts(dialog().window!!.decorView).containsAll(text.toList()) }

    private fun button(which: Int) = click((dialog() as AlertDialog).getButton(which))

    private fun opened(screen: PostDetailActivity) = started(screen).component!!.shortClassName.substringAfterLast('.')

    private fun type(screen: PostDetailActivity, text: String) = screen.binding.commentEditText.text!!.append(text).also { idle() }

    private fun select(screen: PostDetailActivity, item: Int) = screen.onOptionsItemSelected(shadowOf(screen).optionsMenu.findItem(item)).also { idle() }

    private fun commentMenu(screen: PostDetailActivity, item: Int) {
        val list = screen.binding.commentsRecyclerView
        idle { list.childCount > 1 }
        list.getChildAt(1).findViewById<View>(R.id.comment_message_text_view).performLongClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    private fun comments() = TestBackend.records("comments").filter { it["creatorId"] == "u1" }.map { it["message"] }

    private fun likes() = TestBackend.records("likes").map { it["type"] }

    @Test
    fun J32_showsCreatorGroupTimeMessageCommentsAndOpensCreatorAndGroup() {
        val screen = open()
        assertTrue(texts(screen).containsAll(listOf("Ben Cole", "Choir", "Sing along", "Me too", "1 comment")))
        assertTrue(screen.binding.postedAtTextView.text.isNotBlank())
        click(screen.binding.creatorTextView)
        assertEquals("UserDetailActivity", opened(screen))
        click(screen.binding.groupNameTextView)
        assertEquals("GroupDetailActivity", opened(screen))
    }

    @Test
    fun J33_rendersSharedPostGroupEventLinkFundraiserAndDiscoverGroups() {
        val screen = open("p2")
        assertTrue(texts(screen).containsAll(listOf("via Youth", "Original", "Show original post", "Join group", "Example", "Roof", "Practice")))
        with(screen.binding) {
            assertEquals(listOf(false, true, false), listOf(postDetailMessageTextView, sharedDiscoverGroupsView, sharedEventView.findViewById(R.id.shared_event_attendance_button)).map { it.isShown })
        }
    }

    @Test
    fun J34_aTapLikesAndUnlikesOnServerAndScreenAndALongPressPicksTheType() {
        val screen = open()
        val like = screen.requireViewById<View>(R.id.like_button)
        click(like)
        idle { "1 like" in texts(screen) && likes() == listOf("LIKE") }
        click(like)
        idle { "0 likes" in texts(screen) && likes().isEmpty() }
        like.performLongClick()
        tap(screen.binding.postDetailLikeSelectorView, "Pray")
        idle { likes() == listOf("PRAY") }
    }

    @Test
    fun J35_theLikersSheetListsWhoLikedAndOpensThem() {
        seed(""""likes":[{"postId":"p1","userId":"u2","type":"LOVE"}]""")
        val screen = open()
        click(screen.requireViewById(R.id.likes_text_view))
        shown("Ben Cole", "LOVE")
        assertEquals(screen.binding.postDetailBottomSheetSnackBarAnchorView, screen.snackBarAnchor)
        click(dialog().findViewById<RecyclerView>(R.id.users_sheet_recycler_view).getChildAt(0))
        assertEquals("UserDetailActivity", opened(screen))
    }

    @Test
    fun J36_refreshShowsNewCommentsAndEndsTheIndicator() {
        val screen = open()
        seed(""""comments":[{"id":"c2","postId":"p1","creatorId":"u2","message":"Amen","createdAt":"2024-03-01T12:00:00Z"}]""")
        val refresh = screen.binding.commentsSwipeRefreshLayout.apply { isRefreshing = true }
        screen.delegate.onRefresh()
        idle { texts(screen).containsAll(listOf("Amen", "2 comments")) && !refresh.isRefreshing }
    }

    @Test
    fun J37_aCommentIsWrittenEditedAndDeletedAfterConfirmingButNotSentBlank() {
        val screen = open()
        type(screen, " ")
        assertFalse(screen.binding.createCommentButton.isEnabled)
        click(screen.binding.createCommentButton)
        type(screen, "Great")
        click(screen.binding.createCommentButton)
        idle { comments() == listOf(" Great") }
        commentMenu(screen, R.id.edit)
        assertTrue(screen.binding.editCommentTextView.isShown)
        type(screen, "!")
        click(screen.binding.createCommentButton)
        idle { comments() == listOf(" Great!") }
        commentMenu(screen, R.id.delete)
        button(BUTTON_NEGATIVE)
        assertEquals(1, comments().size)
        commentMenu(screen, R.id.delete)
        button(BUTTON_POSITIVE)
        idle { comments().isEmpty() }
    }

    @Test
    fun J38_typingAtOffersTheMemberAndPickingInsertsTheTag() {
        val screen = open()
        type(screen, "Hi @Be")
        val selector = screen.binding.tagUserSelectorView
        idle { selector.isVisible && "@Ben Cole" in texts(selector) }
        click((selector.getChildAt(0) as RecyclerView).getChildAt(0))
        assertEquals(13, screen.binding.commentEditText.selectionEnd)
        click(screen.binding.createCommentButton)
        idle { comments() == listOf("Hi [@Ben Cole](user:u2) ") }
    }

    @Test
    fun J39_sharingInAGroupOpensPostCreationWithThePost() {
        val screen = open()
        click(screen.requireViewById(R.id.share_post_button))
        shown("Post by Ben Cole in Choir")
        tap(dialog().window!!.decorView, "Choir")
        val post = parameters(started(screen), CreateOrEditPostParameters::class.java)
        assertEquals(listOf("g1", "p1"), listOf(post.group?.id, post.sharedPost?.id))
    }

    @Test
    fun J40_theMenuFollowsThePostsRightsAndDeleteAsksFirst() {
        val items = listOf(R.id.reportPost, R.id.editPost, R.id.deletePost)
        val other = open("p2")
        assertEquals(listOf(true, false, false), items.map { shadowOf(other).optionsMenu.findItem(it).isVisible })
        select(other, R.id.reportPost)
        assertEquals("ReportUGCViewImpl", opened(other))
        val screen = open()
        assertEquals(listOf(false, true, true), items.map { shadowOf(screen).optionsMenu.findItem(it).isVisible })
        select(screen, R.id.deletePost)
        button(BUTTON_NEGATIVE)
        select(screen, R.id.deletePost)
        button(BUTTON_POSITIVE)
        idle { screen.isFinishing && record("posts", "p1") == null }
    }

    @Test
    fun J41_theLinkTheGroupAndTheFundraiserOpenTheirPages() {
        val screen = open("p2")
        click(screen.binding.webLinkPreview)
        assertEquals("https://example.org", started(screen).dataString)
        click(screen.binding.sharedGroupView)
        assertEquals("GroupDetailActivity", opened(screen))
        tap(screen.binding.sharedFundraiserView, "Give")
        tap(dialog().window!!.decorView, "Give once")
        assertEquals("EnterTransactionAmountActivity", opened(screen))
    }

    @Test
    fun J42_attendeesOpenTheSheetAndTheAttendanceIsSaved() {
        val screen = open("p2")
        click(screen.binding.sharedEventView.findViewById(R.id.shared_event_attendees_view))
        shown("Ben Cole", "ATTENDING")
        PostDetailActivityOnCreate30(screen.delegate).invoke(EventAttendanceState.ATTENDING)
        idle { TestBackend.records("attendances").any { it["userId"] == "u1" } }
    }

    @Test
    fun J43_theCommentRowIsHighlightedKeepsAnEqualCommentAndTogglesItsLines() {
        val screen = open(highlighted = "c1")
        val row = screen.binding.commentsRecyclerView.findViewHolderForAdapterPosition(0) as CommentRowViewHolder
        val background = { shadowOf(row.itemView.findViewById<View>(R.id.comment_message_container).background).createdFromResId }
        row.updateWith(screen.dataSource.comments()[0], false)
        assertEquals(R.drawable.profile_background_comment_creator, background())
        val message = row.itemView.findViewById<TextView>(R.id.comment_message_text_view)
        assertEquals(8, message.maxLines)
        click(message)
        assertEquals(Int.MAX_VALUE, message.maxLines)
    }

    @Test
    fun J44_theFunctionReferencesCallTheDelegate() {
        val screen = open()
        PostDetailActivityOnCreate35(screen.delegate).invoke(LikeType.CELEBRATE)
        idle { likes() == listOf("CELEBRATE") }
        PostDetailActivityOnCreate42(screen).invoke("Hello")
        assertTrue(screen.dataSource.canCreateOrEditComment())
        PostDetailActivityOnCreate31(screen.delegate).invoke()
        assertEquals("SearchActivity", opened(screen))
        assertThrows(ClassCastException::class.java) { PostDetailActivityOnCreate8(screen).invoke() }
    }

    @Test
    fun J45_theCommentFieldIsFocusedAfterTheDelayUnlessCancelled() {
        val screen = open()
        screen.lifecycleScope.launch { screen.focusCommentEdit() }.cancel()
        idle()
        assertFalse(screen.binding.commentEditText.hasFocus())
        screen.lifecycleScope.launch { screen.focusCommentEdit() }
        idle { screen.binding.commentEditText.hasFocus() }
    }

    @Test
    fun J46_homeFinishesTheScreen() {
        val screen = open()
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aLikeOnAPostGoneFromTheServerShowsTheError() {
        val screen = open()
        TestBackend.records("posts").clear()
        click(screen.requireViewById(R.id.like_button))
        idle { screen.getString(R.string.api_error_not_found) in texts(screen) }
    }
}
