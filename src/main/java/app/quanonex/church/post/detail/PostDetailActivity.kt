/*
 * Shows one post in full, with its comment list and a comment composer, as a passive view: it
 * reads every state value from dataSource when it draws and forwards every user action to
 * delegate. onCreate inflates the layout, wires each child view's callbacks to delegate methods
 * and renders once. After that, the owner calls updateUI whenever state changes, which redraws the
 * toolbar, the post content, the comment section and the composer, in that order. Comments are
 * kept in a local list that is swapped inside a diff callback. previousPost remembers the last
 * rendered post, so like and comment counts are only refreshed when they change. Confirmation
 * dialogs are exposed as suspend functions, and the heights of the bottom toolbar and the tag-user
 * selector set the scroll view's bottom padding.
 */
package app.quanonex.church.post.detail

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import app.quanonex.church.R
import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.addViewTreeObserver
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.clearFocusAndHideKeyboard
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.isToday
import app.quanonex.church.common.extension.datetime.isYesterday
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.popupmenu.PopupMenus
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivityPostDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.feed.detail.FeedDetailActivity
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.attendancesSheet.EventAttendancesSheet
import app.quanonex.church.main.giving.DonationType
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedEvent
import app.quanonex.church.post.creatorName
import app.quanonex.church.post.hasCharities
import app.quanonex.church.post.hasImagesAndVideos
import app.quanonex.church.post.hasSharedEvent
import app.quanonex.church.post.hasSharedGroup
import app.quanonex.church.post.hasSharedPost
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.isEdited
import app.quanonex.church.post.message
import app.quanonex.church.post.sharedPost
import app.quanonex.church.post.likerssheet.PostLikesSheet
import app.quanonex.church.reportugc.ReportUGCViewImpl
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implements PostDetailView for whoever owns dataSource and delegate. It is also the data source
 * and delegate of its own comments list, so that list's rows come straight from the comments
 * field.
 */
class PostDetailActivity() : DonkeyBaseActivity(),
    PostDetailView,
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    companion object {
        /**
         * A long press on the like button opens the like selector at it.
         */
        @JvmStatic
        fun onLikeButtonClick(activity: PostDetailActivity, likeButton: LikeButton): Any? {
            // Anchors the selector at the given button; the long-click listener wired in onCreate
            // makes the same call.
            activity.binding.postDetailLikeSelectorView.show(likeButton)
            // Returns Unit as Any?, so a caller that expects a result always gets a non-null
            // value.
            return Unit
        }
    }

    lateinit var binding: ActivityPostDetailBinding
    /**
     * Must be assigned before onCreate runs, because onCreate reads it for the soft-input mode and
     * its final updateUI call reads it throughout.
     */
    override lateinit var dataSource: PostDetailView.DataSource
    /**
     * Must also be set before onCreate. Bound references such as delegate::onGiveButtonClicked
     * capture the delegate object when they are created, so assigning a new delegate later leaves
     * those listeners calling the old one.
     */
    override lateinit var delegate: PostDetailView.Delegate
    /**
     * The three menu items stay null until onCreateOptionsMenu runs, so updateUI reaches them
     * through ?. and leaves the menu alone before then.
     */
    private var deleteMenuItem: MenuItem? = null
    private var editMenuItem: MenuItem? = null
    /**
     * Set by a move inside the comment input container and cleared on the next lift, so a drag
     * that scrolls the container doesn't open the keyboard.
     */
    private var hasScrolledInEditCommentContainer = false
    /**
     * The post drawn by the last updateUI call. updateCommentsSection compares against it so that
     * unchanged counts and likes are not redrawn.
     */
    private var previousPost: Post? = null
    private var reportMenuItem: MenuItem? = null

    /**
     * Built on first use and then reused; showShareSheet sets its description, groups, URL and
     * callback again on every opening.
     */
    private val shareSheet: ShareSheet by lazy {
        ShareSheet(this)
    }
    /**
     * Created on first access, and its user-click reference binds whatever delegate is set at that
     * moment.
     */
    private val postLikesSheet: PostLikesSheet by lazy {
        PostLikesSheet(this).apply {
            setOnUserClicked(this@PostDetailActivity.delegate::onUserClicked)
        }
    }
    /**
     * Created on first access in the same way as the likes sheet, and routes user clicks to the
     * delegate.
     */
    private val eventAttendancesSheet: EventAttendancesSheet by lazy {
        EventAttendancesSheet(this).apply {
            setOnUserClicked(this@PostDetailActivity.delegate::onUserClicked)
        }
    }

    // Recyclerview

    private val comments = mutableListOf<Comment>()

    /**
     * Counts the local copy, not dataSource.comments(), so the count changes only when
     * updateCommentsSection swaps the list in its diff callback.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return comments.size
    }

    /**
     * Every row uses the comment layout, so there is one view type and viewHolderForItemView never
     * has to branch on it.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.feed_comment_row
    }

    /**
     * getOrNull leaves the holder untouched for an out-of-range position. A row is greyed out when
     * its id matches the highlighted comment id. The click handlers are reassigned on each bind,
     * so a recycled holder always acts on the comment it currently shows.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        comments.getOrNull(position)?.let { comment ->
            val isGreyedOut = comment.id == highlightedCommentId
            (viewHolder as CommentRowViewHolder).apply {
                updateWith(comment, isGreyedOut)
                onCreatorInfoClicked = {
                    delegate.onCommentCreatorClicked(comment)
                }
                onMessageLongClicked = {
                    showCommentPopupMenuIfPossible(comment)
                }
            }
        }
    }

    /**
     * The single view type always maps to a CommentRowViewHolder, which
     * prepareViewHolderForDisplay relies on when it casts.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): CommentRowViewHolder {
        return CommentRowViewHolder(itemView)
    }

    // PostDetailView

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()

        // Inflates the layout and sets it as the content before anything touches binding; every
        // later step in onCreate depends on it.
        binding = ActivityPostDetailBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        initialiseToolbar(R.drawable.back_arrow)

        // The keyboard opens on entry only when the data source reports it as visible; otherwise
        // the window asks for it to stay hidden.
        window.setSoftInputMode(if (dataSource.isKeyboardVisible()) WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE else WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        binding.creatorThumbnailView.setOnClickListener {
            delegate.onCreatorInfoClicked()
        }
        binding.creatorTextView.setOnClickListener {
            delegate.onCreatorInfoClicked()
        }
        binding.groupNameTextView.setOnClickListener {
            delegate.onGroupNameClicked()
        }
        // Links in the post text are detected and can be tapped.
        binding.postDetailMessageTextView.apply {
            setLinkifyEnabled(true)
            setCanClickLinks(true)
        }
        binding.imageAndVideoView.apply {
            setOnImageOrVideoButtonClicked(delegate::onImageOrVideoButtonClicked)
            setOnShowMoreImagesOrVideosButtonClicked(delegate::onShowMoreImagesOrVideosButtonClicked)
        }
        binding.pdfView.setOnPdfButtonClicked(delegate::onPdfButtonClicked)
        binding.webLinkPreview.setOnLinkPreviewClicked(delegate::onLinkPreviewClicked)
        binding.givingCharitiesView.setOnGiveButtonClicked(delegate::onGiveButtonClicked)
        binding.sharedFundraiserView.apply {
            setOnButtonClicked(delegate::onButtonClicked)
            setOnGiveButtonClicked(delegate::onGiveButtonClicked)
        }
        binding.sharedPostView.apply {
            setOnCreatorInfoClicked(delegate::onCreatorInfoClicked)
            setOnNavigateToGroupClicked(delegate::onNavigateToGroupClicked)
            setOnImageOrVideoButtonClicked(delegate::onImageOrVideoButtonClicked)
            setOnShowMoreImagesOrVideosButtonClicked(delegate::onShowMoreImagesOrVideosButtonClicked)
            setOnPdfButtonClicked(delegate::onPdfButtonClicked)
            setOnLinkPreviewButtonClicked(delegate::onLinkPreviewClicked)
            setOnGiveToCharitiesButtonClicked(delegate::onGiveButtonClicked)
            setOnGiveToFundraiserButtonClicked(delegate::onGiveButtonClicked)
            setOnShowOriginalPostButtonClicked(delegate::onShowOriginalPostButtonClicked)
            setOnSharedGroupButtonClicked(delegate::onSharedGroupButtonClicked)
            setOnSharedGroupActionButtonClicked(delegate::onSharedGroupActionButtonClicked)
            setOnSharedDiscoverGroupsButtonClicked(delegate::onSharedDiscoverGroupsButtonClicked)
            setOnSharedEventClicked(delegate::onSharedEventClicked)
            setOnAttendeesButtonClicked(this@PostDetailActivity::onAttendeesButtonClicked)
            setOnAttendanceButtonClicked(delegate::onAttendanceButtonClicked)
        }
        binding.sharedGroupView.apply {
            setOnButtonClicked(delegate::onButtonClicked)
            setOnActionButtonClicked(delegate::onActionButtonClicked)
        }
        binding.sharedEventView.apply {
            setOnContainerClicked(delegate::onContainerClicked)
            setOnAttendeesButtonClicked(this@PostDetailActivity::onAttendeesButtonClicked)
            setOnAttendanceButtonClicked(delegate::onAttendanceButtonClicked)
        }
        binding.sharedDiscoverGroupsView.apply {
            setEditable(false)
            setOnActionButtonClicked(delegate::onActionButtonClicked)
        }
        binding.postDetailLikeSelectorView.apply {
            setOnLikeSelected(delegate::onLikeSelected)
        }
        binding.postDetailActionsView.apply {
            // Tells the delegate and opens the likes sheet right away; the list reaches the sheet
            // later through notifyLikesUpdated.
            setOnShowPostLikersButtonClicked {
                delegate.onShowLikesButtonClicked()
                postLikesSheet.show()
            }
            setOnLikeButtonLongClicked { view ->
                binding.postDetailLikeSelectorView.show(view)
            }
            setOnLikeButtonClicked(delegate::onLikeButtonClicked)
            setOnCreateCommentButtonClicked {
                binding.commentEditText.requestFocusAndShowKeyboard()
            }
            setOnCommentsButtonClicked {
                // smoothScrollTo sets the scroll offset, so the bottom edge of the actions view,
                // where the comments begin, moves to the top of the viewport.
                binding.postDetailNestedScrollView.smoothScrollTo(0, bottomOfActionsView)
            }
            setOnShareButtonClicked {
                showShareSheet()
            }
        }
        binding.commentsSwipeRefreshLayout.apply {
            setColorSchemeColors(color(R.color.pink))
            // The spinner stays on while the delegate reloads; updateCommentsSection decides when
            // to turn it off.
            setOnRefreshListener {
                delegate.onRefresh()
            }
        }
        binding.commentsRecyclerView.apply {
            setDataSource(this@PostDetailActivity)
            setDelegate(this@PostDetailActivity)
        }
        binding.cancelEditCommentButton.setOnClickListener {
            delegate.onCancelEditCommentClicked()
        }
        // Turns a plain tap anywhere in the container into focus on the comment input. A drag only
        // marks the gesture as a scroll.
        binding.commentEditTextContainer.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    hasScrolledInEditCommentContainer = true
                }

                // On lift, the keyboard opens only if no move was seen since the last lift. The
                // flag is then reset for the next gesture.
                MotionEvent.ACTION_UP -> {
                    if (!hasScrolledInEditCommentContainer) {
                        binding.commentEditText.requestFocusAndShowKeyboard()
                    }
                    // Reports the click so accessibility services see it, which is why the lint
                    // warning on this method is suppressed.
                    view.performClick()
                    hasScrolledInEditCommentContainer = false
                }
            }
            // Returning false leaves the event unconsumed, so the container's own scrolling and
            // child views still receive it.
            false
        }
        binding.commentEditText.apply {
            // The view doesn't save and restore its own text. After recreation, the text comes
            // only from dataSource.commentMessage() through updateCreateOrEditCommentView.
            setSaveEnabled(false)
            setLinkifyEnabled(true)
            // Links in the comment being written are highlighted but not clickable, so tapping
            // them places the cursor instead of opening them.
            setCanClickLinks(false)
            // Each edit goes through onCommentMessageChanged, which sends the plain text, its
            // markdown form and the selection to the delegate.
            setOnTextChangedListener(this@PostDetailActivity::onCommentMessageChanged)
            setOnFocusChangedListener { _, _ ->
                delegate.onCommentMessageFocused()
            }
        }
        binding.tagUserSelectorView.apply {
            setOnViewModelClicked(delegate::onViewModelClicked)
        }
        binding.createCommentButton.setOnClickListener {
            // The delegate is told first, while the input still has focus and text; only then are
            // focus and the keyboard dropped.
            delegate.onCreateOrEditCommentButtonClicked()
            binding.commentEditText.clearFocusAndHideKeyboard()
        }
        // Draws the initial state without animation. Menu items don't exist yet, so their
        // visibility is applied when onCreateOptionsMenu calls updateUI again.
        updateUI(false)
    }

    // PostDetailActivity

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_post_detail, menu)
        // Keeps references to the three items so updateUI can show or hide them on every redraw.
        reportMenuItem = menu.findItem(R.id.reportPost)
        editMenuItem = menu.findItem(R.id.editPost)
        deleteMenuItem = menu.findItem(R.id.deletePost)
        // Runs updateUI now that the items exist, so their visibility reflects the current
        // permissions straight away.
        updateUI(false)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each known id is forwarded to the delegate; super's result is returned for every id,
     * including those handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.reportPost -> delegate.onReportUGCButtonClicked()
            R.id.editPost -> delegate.onEditPostButtonClicked()
            R.id.deletePost -> delegate.onDeletePostButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen goes to the background.
        hideKeyboard()
    }

    /**
     * While the likes sheet is open, snackbars anchor to a view inside the sheet and attach to the
     * sheet window's decor view, so they appear above the sheet instead of behind it. Otherwise
     * they anchor to the bottom toolbar.
     */
    override val snackBarAnchor: View
        get() = if (postLikesSheet.isShowing) {
            binding.postDetailBottomSheetSnackBarAnchorView
        } else binding.bottomToolbar

    override val snackBarContainer: View
        get() = if (postLikesSheet.isShowing) {
            postLikesSheet.window?.decorView ?: super.snackBarContainer
        } else super.snackBarContainer

    /**
     * Sends the plain text, a markdown form built from the input's current text, and the current
     * selection, so the delegate can follow the cursor while tagging users.
     */
    fun onCommentMessageChanged(message: String) {
        delegate.onCommentMessageChanged(
            message = message,
            markdownText = UserTagHandler.toMarkdown(binding.commentEditText.text, message),
            selectionStart = binding.commentEditText.selectionStart,
            selectionEnd = binding.commentEditText.selectionEnd
        )
    }

    // PostDetailView

    override suspend fun chooseDonationType(fundraiserName: String): DonationType {
        // Suspends until the user picks a donation type in the dialog for the named fundraiser.
        return Dialogs.showChooseDonationDialog(activity, fundraiserName)
    }

    override suspend fun confirmDeleteComment(): Boolean {
        return showConfirmDeleteCommentDialog()
    }

    override suspend fun confirmDeletePost(): Boolean {
        return showConfirmDeletePostDialog()
    }

    /**
     * Reads the JSON string extra "parameters" and parses it with moshi; a missing intent, a
     * missing extra or a parse error gives null. The extra is removed even when parsing fails, so
     * a second call always returns null and the parameters are consumed once.
     */
    override fun getParameters(): PostDetailParameters? {
        val intent = intent ?: return null
        val parameters = intent.extras?.getString("parameters")?.let {
            try {
                moshi.adapter(PostDetailParameters::class.java).fromJson(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        }
        intent.removeExtra("parameters")
        return parameters
    }

    /**
     * Bottom edge of the actions view inside its parent: for example, y 400 and height 120 give
     * 520, the scroll offset where the comments start.
     */
    private val bottomOfActionsView: Int get() = binding.postDetailActionsView.y.toInt() + binding.postDetailActionsView.height

    /**
     * Read fresh from the data source on every access, so binding and scrolling use the current
     * highlight.
     */
    private val highlightedCommentId: String? get() = dataSource.highlightedCommentId()

    /**
     * Finds the highlighted comment's index and the y of its row inside the list, then scrolls to
     * the comments' start plus that y. For example, 520 + 300 = 820. When no view holder is found
     * for the index, the offset is 0 and the scroll stops at the top of the comments.
     */
    private fun scrollToHighlightedCommentId() {
        val id = highlightedCommentId ?: return
        val index = comments.indexOfFirst { it.id == id }
        val position = binding.commentsRecyclerView.findViewHolderForAdapterPosition(index)?.itemView?.y ?: 0f
        binding.postDetailNestedScrollView.smoothScrollTo(0, bottomOfActionsView + position.toInt())
    }

    override fun navigateBack(transitonType: TransitionType?) {
        // Hides the keyboard before finishing; when no transition is given, the screen pops.
        hideKeyboard()
        finish(transitonType ?: TransitionType.POP)
    }

    /**
     * Runs on the UI thread because callers may be on another thread.
     */
    override fun navigateToCommentsSections(isKeyboardVisible: Boolean) {
        onUiThread {
            if (isKeyboardVisible) {
                binding.commentEditText.requestFocusAndShowKeyboard()
            }
            // Padding and scrolling wait for the list's view-tree callback and run on the main
            // dispatcher, because they use measured heights and row positions that only exist
            // after layout.
            binding.commentsRecyclerView.addViewTreeObserver {
                launch(Dispatchers.Main) {
                    updatePaddingBottomOfScrollView()
                    scrollToHighlightedCommentId()
                }
            }
        }
    }

    override fun navigateToFeedDetailPage(controllerPreparationHandler: Any.() -> Unit) {
        // A feed detail page opens with a modal push; another post detail page opens with a plain
        // push, and the report page also uses the modal push.
        startActivity(FeedDetailActivity::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun navigateToPostDetailPage(controllerPreparationHandler: Any.() -> Unit) {
        startActivity(PostDetailActivity::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToReportUGCPage(controllerPreparationHandler: Any.() -> Unit) {
        startActivity(ReportUGCViewImpl::class, controllerPreparationHandler, ModalPushActivityTransition)
    }

    override fun notifyEventAttendancesUpdated(eventAttendances: List<EventAttendance>) {
        onUiThread {
            // The false flag here pairs with the true flag onAttendeesButtonClicked passes when it
            // opens the sheet with an empty list.
            eventAttendancesSheet.notifyDataChanged(eventAttendances, false)
        }
    }

    override fun notifyLikesUpdated(likes: List<PostLike>) {
        onUiThread {
            postLikesSheet.notifyDataChanged(likes)
        }
    }

    override fun notifyUserTagged(taggedUserEndIndex: Int) {
        // Re-renders the stored message from the data source and places the cursor right after the
        // inserted tag.
        binding.commentEditText.setMarkdownText(commentMessage, taggedUserEndIndex)
    }

    override fun notifyTagUserViewModelsChanged(viewModels: List<TagUserViewModel>) {
        onUiThread {
            binding.tagUserSelectorView.notifyDataChanged(viewModels)
            // The selector's height can change with the new list, so the scroll padding is
            // recomputed only once it has been laid out again.
            binding.tagUserSelectorView.doOnLayout {
                updatePaddingBottomOfScrollView()
            }
        }
    }

    override fun notifyTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>) {
        onUiThread {
            // Replaces the list of tagged users who aren't members, then shows the view.
            binding.taggedUserNotAMemberView.updateWith(notAMemberUsers)
            binding.taggedUserNotAMemberView.show()
        }
    }

    override fun showTagUsersView() {
        onUiThread {
            // Keeps the selector just above the bottom toolbar before it appears.
            binding.tagUserSelectorView.setMarginBottom(binding.bottomToolbar.measuredHeight)
            // The not-a-member view is hidden first, and the selector is shown only after that
            // finishes, so the two never overlap.
            binding.taggedUserNotAMemberView.hide {
                binding.tagUserSelectorView.show {
                    // Pads the scroll content by the toolbar plus the selector minus 20dp, so the
                    // last content can scroll clear of the selector. For example, 168 + 600 − 60 =
                    // 708 px at a density of 3.
                    binding.postDetailNestedScrollView.setPaddingBottom(
                        binding.bottomToolbar.measuredHeight + binding.tagUserSelectorView.heightMinusElevation - dp(20)
                    )
                }
            }
        }
    }

    override fun hideTagUsersView(notAMemberUser: MinimalUser?) {
        onUiThread {
            binding.tagUserSelectorView.apply {
                // Uses the toolbar's minimum height here, unlike the measured height used when
                // showing.
                setMarginBottom(binding.bottomToolbar.minHeight)
                hide {
                    binding.postDetailNestedScrollView.apply {
                        // After the selector is hidden, the padding falls back to the toolbar
                        // height alone. A single not-a-member user, when given, is then shown in
                        // its own view.
                        setPaddingBottom(binding.bottomToolbar.measuredHeight)
                        if (notAMemberUser != null) {
                            binding.taggedUserNotAMemberView.apply {
                                updateWith(listOf(notAMemberUser))
                                show()
                            }
                        }
                    }
                }
            }
        }
    }

    // Private

    private fun onAttendeesButtonClicked(sharedEvent: SharedEvent) {
        // The delegate starts fetching attendances while the sheet opens empty with the flag set
        // to true; the real list arrives through notifyEventAttendancesUpdated with the flag
        // false.
        delegate.onAttendeesButtonClicked(sharedEvent)
        eventAttendancesSheet.notifyDataChanged(emptyList(), true)
        eventAttendancesSheet.show()
    }

    private fun showCommentPopupMenuIfPossible(comment: Comment) {
        // When comments can be reported, the full menu is used whatever the comment's owner.
        // Otherwise the own or not-own menu is chosen by comment.canEdit.
        val menu = if (dataSource.canReportComment()) {
            R.menu.comment_popup_menu
        } else {
            if (comment.canEdit) {
                R.menu.comment_popup_menu_own
            } else {
                R.menu.comment_popup_menu_not_own
            }
        }
        // The menu opens at the last touch-down point shifted up by the status bar height: a touch
        // at y 900 with a 72 px bar places it at 828.
        PopupMenus.popupMenu(
            this,
            menu,
            lastTouchDownPosition.copy(y = lastTouchDownPosition.y - statusBarHeight)
        ) { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.reportComment -> delegate.onReportUGCButtonClicked()
                R.id.edit -> {
                    // Focusing is launched on the main dispatcher instead of run inline, while the
                    // delegate is told about the edit at once.
                    launch(Dispatchers.Main) {
                        binding.commentEditText.requestFocusAndShowKeyboard()
                    }
                    delegate.onEditCommentClicked(comment)
                }
                R.id.delete -> delegate.onDeleteCommentClicked(comment)
                // Copies the comment's message and shows the copied toast text.
                R.id.copy -> copyToClipboardAndShowToast(getString(R.string.activity_feed_snack_copied_to_clipboard), comment.message)
            }
        }.show()
    }

    private suspend fun showConfirmDeleteCommentDialog(): Boolean {
        // Turns the callback dialog into a suspend call: the positive button resumes with true and
        // the negative button with false. The dialog is built on the UI thread, wherever the
        // caller runs.
        return suspendCoroutine { continuation ->
            onUiThread {
                Dialogs.confirmation(
                    this,
                    title = getString(R.string.dialog_title_are_you_sure),
                    message = getString(R.string.dialog_message_delete_comment),
                    positiveButtonTitle = getString(R.string.dialog_button_delete),
                    negativeButtonTitle = getString(R.string.dialog_message_cancel),
                    onPositiveButtonClicked = { continuation.resume(true) },
                    onNegativeButtonClicked = { continuation.resume(false) },
                ).show()
            }
        }
    }

    private suspend fun showConfirmDeletePostDialog(): Boolean {
        // Same pattern as the comment dialog, with the post-deletion message and cancel text.
        return suspendCoroutine { continuation ->
            onUiThread {
                Dialogs.confirmation(
                    this,
                    title = getString(R.string.dialog_title_are_you_sure),
                    message = getString(R.string.dialog_message_delete_post),
                    positiveButtonTitle = getString(R.string.dialog_button_delete),
                    negativeButtonTitle = getString(R.string.dialog_message_cancel_delete_post),
                    onPositiveButtonClicked = { continuation.resume(true) },
                    onNegativeButtonClicked = { continuation.resume(false) }
                ).show()
            }
        }
    }

    /**
     * Each of these reads the data source live with no caching, so every updateUI call sees
     * current values.
     */
    private val commentMessage: String get() = dataSource.commentMessage()
    private val isDeletingPost: Boolean get() = dataSource.isDeletingPost()
    private val isEditingComment: Boolean get() = dataSource.isEditingComment()
    private val canEditOrDeletePost: Boolean get() = dataSource.canEditOrDeletePost()
    private val church: Church get() = dataSource.church()
    private val isLoading: Boolean get() = dataSource.isLoading()
    private val isLoadingComments: Boolean get() = dataSource.isLoadingComments()
    private val post: Post? get() = dataSource.post()
    private val canCreateOrEditComment: Boolean get() = dataSource.canCreateOrEditComment()
    private val isCreatingOrUpdatingComment: Boolean get() = dataSource.isCreatingOrUpdatingComment()

    private fun showShareSheet() {
        // Without both a group and a post, nothing is shown.
        val group = dataSource.group() ?: return
        val post = dataSource.post() ?: return

        // The creator's name and the group appear when the group isn't restricted and the post has
        // a creator id; otherwise a generic share text is followed by the group name.
        shareSheet.setDescription(
            if (!group.isRestricted && post.creatorId != null) {
                getString(R.string.post_detail_share_by_text, post.creatorName(this), group.name)
            } else {
                getString(R.string.post_detail_share_text) + " " + group.name
            }
        )

        // A post that shares another post can't be shared in a group.
        shareSheet.setGroups(if (post.hasSharedPost) emptyList() else dataSource.groupsWithPermissionToCreatePosts())
        // The URL comes from the data source for this exact post.
        shareSheet.setShareUrl(dataSource.sharePostUrl(post))
        // The callback captures the post as it was when the sheet opened.
        shareSheet.setOnShareInGroupSelected { groupToShareIn ->
            delegate.onSharePostInGroupClicked(groupToShareIn, post)
        }

        shareSheet.show()
    }

    /**
     * A time from today shows as "posted at" plus the time only, and yesterday uses its own string
     * plus the time. Any other day shows the full short date and time.
     */
    private fun toPostedAtString(time: DateTime): String {
        return when {
            time.isToday -> getString(R.string.post_detail_posted_at, time.toLocalTime().toShortStyleString(this))
            time.isYesterday -> getString(R.string.post_detail_posted_at_yesterday, time.toLocalTime().toShortStyleString(this))
            else -> time.toShortStyleString(this)
        }
    }

    private fun updateCharitiesView(post: Post) {
        binding.givingCharitiesView.apply {
            // Shown only when the post has charities, and always read-only on this screen.
            visibility = if (post.hasCharities) View.VISIBLE else View.GONE
            setEditable(false)
        }
    }

    private fun updateCommentsSection() {
        val updatedComments = dataSource.comments()

        // The small comments spinner shows only while comments load and the whole post is not
        // loading; the full-screen indicator covers that case.
        binding.commentsActivityIndicator.visibility = if (isLoadingComments && !isLoading) View.VISIBLE else View.GONE
        binding.postDetailActionsView.visibility = if (!isLoading) View.VISIBLE else View.GONE

        // Diffs a snapshot copy of the current rows against the new ones. The copy keeps the
        // diff's old list intact when the callback clears and refills comments.
        binding.commentsRecyclerView.notifyDataSetChanged(DiffCallback(comments.toList(), updatedComments)) {
            comments.apply {
                clear()
                addAll(updatedComments)
            }
        }

        // Only an active refresh is touched: it keeps spinning while comments load and some exist,
        // and stops otherwise.
        if (binding.commentsSwipeRefreshLayout.isRefreshing) {
            binding.commentsSwipeRefreshLayout.setRefreshing(isLoadingComments && updatedComments.isNotEmpty())
        }

        // Without a post, the counts and likes below are left alone.
        val post = post ?: return

        // On the first render previousPost is null, so these comparisons differ unless the post's
        // own value is null, and the counts are drawn.
        if (previousPost?.numberOfComments != post.numberOfComments) {
            binding.postDetailActionsView.updateNumberOfComments(post)
        }

        if (previousPost?.likes != post.likes) {
            // The second argument is true only when an earlier post was already rendered.
            binding.postDetailActionsView.updateWith(post, previousPost != null)
        }
    }

    /**
     * Rebuilds the composer from the data source on every update, including the text, so the input
     * always mirrors the stored message.
     */
    private fun updateCreateOrEditCommentView() {
        val cursorPosition = dataSource.cursorPosition()

        binding.commentEditText.setMarkdownText(commentMessage)
        cursorPosition?.let {
            // The cursor is moved only when the data source gives a position.
            binding.commentEditText.tryToSetSelection(position = cursorPosition)
        }
        binding.editCommentTextView.visibility = if (isEditingComment) View.VISIBLE else View.GONE
        binding.cancelEditCommentButton.visibility = if (isEditingComment) View.VISIBLE else View.GONE
        // Cancel is disabled while a comment is being sent.
        binding.cancelEditCommentButton.isEnabled = !isCreatingOrUpdatingComment
        binding.createCommentButton.isEnabled = canCreateOrEditComment
        // INVISIBLE keeps the button's space while the spinner shows in its place, so the toolbar
        // doesn't change size mid-request.
        binding.createCommentButton.visibility = if (isCreatingOrUpdatingComment) View.INVISIBLE else View.VISIBLE
        binding.createOrUpdateCommentActivityIndicator.visibility = if (isCreatingOrUpdatingComment) View.VISIBLE else View.GONE

        // The toolbar's height can change when the edit label appears or disappears, so padding
        // and tag view margins are recomputed after its next layout.
        binding.bottomToolbar.doOnNextLayout {
            updatePaddingBottomOfScrollView()
            updateMarginBottomOfTagViews()
        }
    }

    private fun updateFundraiserView(post: Post) {
        val sharedFundraiser = post.fundraiser
        binding.sharedFundraiserView.apply {
            visibility = if (sharedFundraiser != null) View.VISIBLE else View.GONE
            setEditable(false)
            // For a post without a fundraiser, the view is hidden and the function returns here
            // without updating it.
            updateWith(sharedFundraiser ?: return)
        }
    }

    private fun updateImageAndViewVideo(post: Post) {
        binding.imageAndVideoView.apply {
            visibility = if (post.hasImagesAndVideos) View.VISIBLE else View.GONE
            setEditable(false)
            // Items are set only when present; otherwise the view is just hidden.
            if (post.hasImagesAndVideos) {
                setImagesAndVideos(post.imagesAndVideos)
            }
        }
    }

    private fun updateLinkPreview(post: Post) {
        // Only the first link preview is shown.
        val linkPreview = post.linkPreviews.firstOrNull()

        val response = linkPreview?.toWebLinkPreviewResponse()
        val state = if (response != null) {
            LinkPreviewState.SUCCEEDED
        } else LinkPreviewState.UNKNOWN

        binding.webLinkPreview.apply {
            // The view is visible whenever a preview exists, but its content is filled only when
            // the preview converts to a response.
            visibility = if (linkPreview != null) View.VISIBLE else View.GONE
            setEditable(false)
            if (response != null) {
                updateWith(state, response)
            }
        }
    }

    private fun updateMarginBottomOfTagViews() {
        // Keeps both tag views sitting just above the toolbar at its current measured height.
        binding.taggedUserNotAMemberView.setMarginBottom(binding.bottomToolbar.measuredHeight)
        binding.tagUserSelectorView.setMarginBottom(binding.bottomToolbar.measuredHeight)
    }

    private fun updateMessage(post: Post) {
        // The text is built from the post and the church and rendered as markdown only when the
        // post allows it; null or blank text hides the view.
        val message = post.message(this, church)
        binding.postDetailMessageTextView.apply {
            setText(message, post.canContainMarkdown)
            visibility = if (message.isNotNullOrBlank()) View.VISIBLE else View.GONE
        }
    }

    /**
     * With the selector visible, padding is the toolbar plus the selector minus 20dp; otherwise it
     * is the toolbar height alone.
     */
    private fun updatePaddingBottomOfScrollView() {
        binding.postDetailNestedScrollView.setPaddingBottom(
            if (binding.tagUserSelectorView.isVisible) {
                binding.bottomToolbar.measuredHeight + binding.tagUserSelectorView.measuredHeight - dp(20)
            } else {
                binding.bottomToolbar.measuredHeight
            }
        )
    }

    private fun updatePdfView(post: Post) {
        val isConceptPost = post.isConcept
        val localPdf = post.localPdfs.firstOrNull()
        val remotePdf = post.pdfs.firstOrNull()
        binding.pdfView.apply {
            // A concept post shows its first local PDF, and any other post shows its first remote
            // PDF. Visibility follows whichever source applies, so a concept post with no local
            // PDF is hidden.
            visibility = if (if (isConceptPost) localPdf != null else remotePdf != null) View.VISIBLE else View.GONE
            setEditable(false)
            if (isConceptPost && localPdf != null) {
                updateWith(localPdf)
            } else if (remotePdf != null) {
                updateWith(remotePdf, true)
            }
        }
    }

    private fun updatePostContent() {
        // Runs on the UI thread and does nothing without a post. Each section sets its own
        // visibility from the post.
        onUiThread {
            val post = post ?: return@onUiThread
            updateMessage(post)
            updateImageAndViewVideo(post)
            updatePdfView(post)
            updateLinkPreview(post)
            updateCharitiesView(post)
            updateFundraiserView(post)
            updateSharedPostView(post)
            updateSharedEventView(post)
            updateSharedGroupView(post)
            updateSharedDiscoverGroupsView(post)
        }
    }

    private fun updateSharedDiscoverGroupsView(post: Post) {
        // Shown only for the discover-groups content type; the view was made read-only in
        // onCreate.
        binding.sharedDiscoverGroupsView.visibility = if (post.contentType == PostContentType.DISCOVER_GROUPS) View.VISIBLE else View.GONE
    }

    private fun updateSharedEventView(post: Post) {
        binding.sharedEventView.visibility = if (post.hasSharedEvent) View.VISIBLE else View.GONE
        if (post.hasSharedEvent) {
            // The shared event is shown without its group name and with the attendance button
            // hidden.
            binding.sharedEventView.updateWith(sharedEvent = post.sharedEvent,
                showGroupName = false,
                hideAttendanceButton = true
            )
        }
    }

    private fun updateSharedGroupView(post: Post) {
        binding.sharedGroupView.visibility = if (post.hasSharedGroup) View.VISIBLE else View.GONE
        if (post.hasSharedGroup) {
            // The shared group card is drawn in its normal, non-inverted style.
            binding.sharedGroupView.updateWith(post.sharedGroup, isInverted = false)
        }
    }

    private fun updateSharedPostView(post: Post) {
        binding.sharedPostView.visibility = if (post.hasSharedPost) View.VISIBLE else View.GONE
        if (post.hasSharedPost) {
            // The button to open the original post appears only when the data source allows it.
            binding.sharedPostView.updateWith(
                church = church,
                post = post.sharedPost,
                isInverted = false,
                withButton = dataSource.canShowOriginalPost(),
                hasNoMargin = true
            )
        }
    }

    private fun updateToolbar() {
        val post = post ?: return
        binding.creatorThumbnailView.updateWith(post)
        binding.creatorTextView.text = post.creatorName(this)
        // USER and FEED posts show the bare group name; every other type uses the "via group"
        // string.
        binding.groupNameTextView.text =
            if (listOf(PostType.USER, PostType.FEED).contains(post.type)) {
                post.groupName
            } else {
                getString(R.string.feed_via_group, post.groupName)
            }
        // An unparsable createdAt leaves the posted-at text null.
        binding.postedAtTextView.text = post.createdAt.toDateTime()?.let {
            toPostedAtString(it)
        }
        // The edited label follows post.isEdited.
        binding.postDetailIsEditedTextView.visibility = if (post.isEdited) View.VISIBLE else View.GONE
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The toolbar, scroll view and both tag views are excluded, so the automatic
            // transition animates only the other views.
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.bottomToolbar, true)
                .excludeTarget(binding.postDetailNestedScrollView, true)
                .excludeTarget(binding.taggedUserNotAMemberView, true)
                .excludeTarget(binding.tagUserSelectorView, true))
        }
        // Before the menu exists these items are null and the assignments are skipped.
        reportMenuItem?.isVisible = dataSource.canReportPost()
        editMenuItem?.isVisible = canEditOrDeletePost
        deleteMenuItem?.isVisible = canEditOrDeletePost

        binding.postDetailNestedScrollView.visibility = if (!isLoading) View.VISIBLE else View.GONE
        binding.postDetailActivityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE

        updateToolbar()
        updatePostContent()
        updateCommentsSection()
        updateCreateOrEditCommentView()

        binding.blockingActivityIndicator.root.visibility = if (isDeletingPost) View.VISIBLE else View.GONE

        // Recorded last, so the next call compares against the post this call drew.
        previousPost = post
    }

    /**
     * Matches rows by comment id and redraws a row when its comment no longer equals the old one.
     */
    class DiffCallback(oldList: List<Comment>, newList: List<Comment>) : BetterDiffCallback<Comment>(oldList, newList) {

        /**
         * getOrNull makes two out-of-range positions compare as the same item, because both ids
         * are null.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldPost = oldList.getOrNull(oldItemPosition)
            val newPost = newList.getOrNull(newItemPosition)
            return oldPost?.id == newPost?.id
        }

        /**
         * Uses Comment's equals, so any differing field redraws the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldPost = oldList.getOrNull(oldItemPosition)
            val newPost = newList.getOrNull(newItemPosition)
            return oldPost == newPost
        }
    }
}
