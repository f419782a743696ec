/*
 * Drives the post detail page by acting as both the view's data source and its delegate, holding
 * the post, its group, comments, group members and the comment draft. Repository work runs through
 * update, which launches on the main dispatcher, reports any exception as a DonkeyError and then
 * calls view.notifyDataChanged so the view re-reads the data source. load fetches the post,
 * comments, group and members, and sending or deleting a comment reloads through it. The comment
 * field reports text and selection to onCommentMessageChanged, which also drives the @-tag
 * selector that onViewModelClicked completes.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.detail.FeedDetailView
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.calendar.detail.EventDetailParameters
import app.quanonex.church.main.giving.SharedFundraiser
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostType
import app.quanonex.church.post.SharedEvent
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.imagesAndVideos
import app.quanonex.church.post.sharedPost
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.reportugc.ReportUGCView
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.detail.UserDetailParameters
import kotlinx.coroutines.Dispatchers

class PostDetailController(
    private val view: PostDetailView,
    private val postRepository: PostRepository,
    private val groupRepository: GroupRepository,
    private val eventRepository: EventRepository,
    private val pdfRepository: PdfRepository,
    private val shareUrlBuilder: ShareUrlBuilder,
    private val church: Church,
    sessionRepository: SessionRepository,
    // A page opened through a preparation handler gets its parameters here, not from the intent.
    private val parameters: PostDetailParameters? = view.getParameters()
) : DonkeyController(view, sessionRepository), PostDetailView.DataSource, PostDetailView.Delegate {

    companion object {
        /**
         * Applies a fetched value to the controller. A Post replaces post, a List replaces
         * comments with only its Comment elements kept, and any other value changes nothing; the
         * view is notified in every case and Unit is returned.
         */
        @JvmStatic
        fun handleResult(controller: PostDetailController, value: Any?): Any? {
            when (value) {
                is Post -> controller.post = value
                is List<*> -> controller.comments = value.filterIsInstance<Comment>()
            }
            controller.view.notifyDataChanged()
            return Unit
        }
    }

    /**
     * Fixed for the controller's life. When it is null, onViewCreate closes the page, and load,
     * refresh and reporting do nothing.
     */
    private val postId = parameters?.post?.id
    private val transitionType = TransitionType.PUSH.reversed()
    private val onResult = StartTransactionFunction(this, 5)

    /**
     * Starts as the post passed in, so the page can render, and isLoading reports false, before
     * load replaces it with the fetched copy.
     */
    private var post: Post? = parameters?.post
    private var group: Group? = null
    private var comments = emptyList<Comment>()
    private var members = emptyList<MinimalUser>()

    /**
     * The draft in markdown form, which is what gets sent; shownMessage holds the same draft as
     * displayed, where tags may read differently.
     */
    private var commentMessage = ""
    /**
     * Cursor offered to the view: 0 after sending or cancelling, the end of an inserted tag after
     * tagging, and null when an existing comment is loaded for editing.
     */
    private var cursorPosition: Int? = null
    private var editedComment: Comment? = null
    private var isCreatingOrUpdatingComment = false
    private var isDeletingPost = false
    private var isLoadingComments = false

    // The "@query" being typed (its index in the shown text), while the tag selector is open.
    private var tagStart: Int? = null
    private var tagQuery = ""
    private var shownMessage = ""
    private var notAMemberUsers = emptyList<MinimalUser>()

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Does nothing without a postId. isLoadingComments is cleared in finally, so a failed fetch
     * still ends the comment loading state. onLoaded runs only when every fetch succeeded, because
     * an exception skips it and goes to update's catch.
     */
    private fun load(onLoaded: () -> Unit = {}) {
        val postId = postId ?: return
        isLoadingComments = true
        update {
            try {
                val post = postRepository.getPost(postId)
                onResult.invoke(post)
                onResult.invoke(postRepository.getComments(postId))
                view.cancelLikePushNotifications(postId)
                comments.forEach { view.cancelCommentPushNotifications(post, it) }
                group = groupRepository.getGroup(post.groupId)
                members = groupRepository.getGroupMembers(post.groupId).map { it.user }
            } finally {
                isLoadingComments = false
            }
            onLoaded()
        }
    }

    /**
     * Launches block on the main dispatcher under a supervisor scope. Any Exception is reported
     * through onErrorOccurred as a DonkeyError instead of escaping. notifyDataChanged runs
     * afterwards whether block finished, returned early or failed.
     */
    private fun update(block: suspend () -> Unit) = launchWithSupervisorScope(Dispatchers.Main) {
        try {
            block()
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception))
        }
        view.notifyDataChanged()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        if (postId == null) return view.navigateBack(transitionType)
        // Once loaded, scrolls to the comments when a comment is to be highlighted or the keyboard
        // was requested, passing the keyboard flag along.
        load { if (highlightedCommentId() != null || isKeyboardVisible()) view.navigateToCommentsSections(isKeyboardVisible()) }
    }

    /**
     * Sending needs a loaded post, a non-blank draft and no send already in flight; a draft of
     * only spaces keeps the button disabled.
     */
    override fun canCreateOrEditComment() = post != null && commentMessage.isNotBlank() && !isCreatingOrUpdatingComment

    // The creator and the group's editors may change a post; everyone else may report it.
    override fun canEditOrDeletePost() = post != null && (post?.creatorId == sessionRepository.signedInUser?._id || group?.canEdit == true)

    // Whoever may edit the post moderates its comments; the others report them.
    override fun canReportComment() = canReportPost()

    /**
     * Offered only for a loaded post the user cannot edit. So once post is set, exactly one of
     * edit/delete and report applies.
     */
    override fun canReportPost() = post != null && !canEditOrDeletePost()

    override fun canShowOriginalPost() = post?.sharedPost != null

    override fun church() = church

    override fun commentMessage() = commentMessage

    override fun comments() = comments

    override fun cursorPosition() = cursorPosition

    override fun group() = group

    override fun groupsWithPermissionToCreatePosts() = groupRepository.myGroupsWithPermissionToCreatePosts

    override fun highlightedCommentId() = parameters?.highlightedCommentId

    override fun isCreatingOrUpdatingComment() = isCreatingOrUpdatingComment

    override fun isDeletingPost() = isDeletingPost

    override fun isEditingComment() = editedComment != null

    override fun isKeyboardVisible() = parameters?.isKeyboardVisible == true

    override fun isLoading() = post == null

    override fun isLoadingComments() = isLoadingComments

    override fun post() = post

    override fun sharePostUrl(post: Post) = shareUrlBuilder.postUrl(post.groupId, post.id)

    /**
     * Acts as a toggle. If the signed-in user already appears in post.likes, the post is unliked
     * whatever likeType is passed; otherwise it is liked with likeType. The Post the repository
     * returns replaces the held one.
     */
    override fun onLikeButtonClicked(likeType: LikeType) {
        val post = post ?: return
        val userId = sessionRepository.signedInUser?._id
        update {
            this.post = if (post.likes.any { it.user.id == userId }) postRepository.unlike(post.id) else postRepository.like(post.id, likeType)
        }
    }

    override fun onLikeSelected(likeType: LikeType) {
        val post = post ?: return
        update { this.post = postRepository.like(post.id, likeType) }
    }

    override fun onShowLikesButtonClicked() {
        view.notifyLikesUpdated(post?.likes ?: return)
    }

    override fun onRefresh() = load()

    override fun onCancelEditCommentClicked() {
        editedComment = null
        commentMessage = ""
        cursorPosition = 0
        view.notifyDataChanged()
    }

    override fun onCommentCreatorClicked(comment: Comment) {
        onUserClicked(comment.creator ?: return)
    }

    /**
     * Records both forms of the draft, with the selection end as the cursor, then updates the tag
     * selector. couldCreateOrEditComment is sampled first so a flip, e.g. from an empty draft to
     * "a", can be detected.
     */
    override fun onCommentMessageChanged(message: String, markdownText: String, selectionStart: Int, selectionEnd: Int) {
        val couldCreateOrEditComment = canCreateOrEditComment()
        commentMessage = markdownText
        shownMessage = message
        cursorPosition = selectionEnd
        updateTagSelector(message, selectionStart, selectionEnd)
        // The send button follows; the field already holds the text, so rendering leaves it and its cursor.
        if (canCreateOrEditComment() != couldCreateOrEditComment) view.notifyDataChanged()
        // Tagged users are read from the markdown and kept when no group member has the same id.
        // The view hears about a changed list only when it is non-empty, so removing those tags
        // updates the stored list silently.
        val notAMember = UserTagHandler.taggedUsers(markdownText).filter { tagged -> members.none { it.id == tagged.id } }
        if (notAMember != notAMemberUsers) {
            notAMemberUsers = notAMember
            if (notAMember.isNotEmpty()) view.notifyTaggedUsersNotAMemberChanged(notAMember)
        }
    }

    private fun updateTagSelector(message: String, selectionStart: Int, selectionEnd: Int) {
        // A tag is being typed when an "@" precedes the cursor with no space in between.
        val start = message.lastIndexOf('@', selectionEnd - 1).takeIf { selectionStart == selectionEnd && it >= 0 }
        val query = start?.let { message.substring(it + 1, selectionEnd) }
        val matches = members.filter { query != null && !query.any(Char::isWhitespace) && it.name.contains(query, ignoreCase = true) }
        // wasShown limits hide and show calls to real transitions: the view is told to hide only
        // if the selector was open and to show only if it was closed. The list itself is refreshed
        // on every match.
        val wasShown = tagStart != null
        if (matches.isEmpty()) {
            tagStart = null
            if (wasShown) view.hideTagUsersView(null)
            return
        }
        tagStart = start
        tagQuery = query.orEmpty()
        view.notifyTagUserViewModelsChanged(matches.map { TagUserViewModel(it) })
        if (!wasShown) view.showTagUsersView()
    }

    override fun onViewModelClicked(viewModel: TagUserViewModel) {
        val start = tagStart ?: return
        val user = viewModel.user
        // The typed "@query" is plain text in the markdown too: the n-th one there is the n-th one shown.
        val typed = "@$tagQuery"
        val occurrence = Regex(Regex.escape(typed)).findAll(shownMessage).count { it.range.first < start }
        val index = Regex(Regex.escape(typed)).findAll(commentMessage).elementAtOrNull(occurrence)?.range?.first ?: return
        commentMessage = commentMessage.replaceRange(index, index + typed.length, UserTagHandler.tagMarkdown(user) + " ")
        tagStart = null
        // end assumes the shown tag reads '@' plus the name, followed by the added space; tagStart
        // 3 and the name "John" give 9.
        val end = start + user.name.length + 2
        view.hideTagUsersView(null)
        view.notifyUserTagged(end)
        cursorPosition = end
        view.notifyDataChanged()
    }

    /**
     * The flag is set and the view notified before launching, so the send button disables at once
     * and a second tap stops at canCreateOrEditComment.
     */
    override fun onCreateOrEditCommentButtonClicked() {
        val post = post ?: return
        if (!canCreateOrEditComment()) return
        val edited = editedComment
        isCreatingOrUpdatingComment = true
        view.notifyDataChanged()
        update {
            try {
                if (edited != null) {
                    postRepository.updateComment(post.id, edited.id, commentMessage)
                } else {
                    postRepository.createComment(post.id, commentMessage)
                }
                // The draft and edit mode are cleared only after the repository call succeeds. On
                // failure the text stays, and finally still re-enables sending.
                editedComment = null
                commentMessage = ""
                cursorPosition = 0
                load()
            } finally {
                isCreatingOrUpdatingComment = false
            }
        }
    }

    override fun onEditCommentClicked(comment: Comment) {
        editedComment = comment
        commentMessage = comment.message
        cursorPosition = null
        view.notifyDataChanged()
    }

    /**
     * Confirmation is awaited inside update because confirmDeleteComment suspends. Declining
     * returns early, which still triggers update's notifyDataChanged but deletes and reloads
     * nothing.
     */
    override fun onDeleteCommentClicked(comment: Comment) {
        val post = post ?: return
        update {
            if (!view.confirmDeleteComment()) return@update
            postRepository.deleteComment(post.id, comment.id)
            load()
        }
    }

    override fun onReportUGCButtonClicked() {
        val postId = postId ?: return
        view.navigateToReportUGCPage { ReportUGCController(this as ReportUGCView, postId, sessionRepository) }
    }

    override fun onEditPostButtonClicked() {
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(group = group, post = post ?: return))
    }

    /**
     * isDeletingPost is raised only after the user confirms and is reset in finally, so a failed
     * delete re-enables the page and its error is reported by update.
     */
    override fun onDeletePostButtonClicked() {
        val post = post ?: return
        update {
            if (!view.confirmDeletePost()) return@update
            isDeletingPost = true
            view.notifyDataChanged()
            try {
                postRepository.deletePost(post.id)
                view.navigateBack(transitionType)
            } finally {
                isDeletingPost = false
            }
        }
    }

    override fun onSharePostInGroupClicked(group: Group, post: Post) {
        view.navigateToCreateOrEditPostPage(CreateOrEditPostParameters(group = group, sharedPost = post))
    }

    override fun onBackButtonClicked() = view.navigateBack(transitionType)

    override fun onUserClicked(user: MinimalUser) {
        view.navigateToUserDetailPage(UserDetailParameters(user = user, transitionType = TransitionType.MODAL_POP), TransitionType.MODAL_PUSH)
    }

    override fun onCreatorInfoClicked() {
        onCreatorInfoClicked(post ?: return)
    }

    override fun onCreatorInfoClicked(post: Post) {
        onUserClicked(post.creator ?: return)
    }

    override fun onGroupNameClicked() {
        onNavigateToGroupClicked(post ?: return)
    }

    override fun onNavigateToGroupClicked(post: Post) = navigateToGroup(post.groupId)

    private fun navigateToGroup(groupId: String) {
        update { view.navigateToGroupDetailPage(GroupDetailParameters(groupRepository.getGroup(groupId)), TransitionType.MODAL_PUSH, null) }
    }

    override fun onImageOrVideoButtonClicked(media: Media) {
        // The gallery shows the media of whichever post (this one or the shared one) holds it.
        val holder = listOfNotNull(post, post?.sharedPost).firstOrNull { media in it.imagesAndVideos } ?: return
        view.navigateToFullscreenMediaGalleryPage(
            FullScreenMediaGalleryParameters(holder.images, holder.videos, holder.imagesAndVideos.indexOf(media))
        )
    }

    override fun onPdfButtonClicked(remotePdf: RemotePdf) {
        launchWithSupervisorScope { pdfRepository.downloadOrOpenPdf(view, remotePdf) }
    }

    override fun onLinkPreviewClicked(response: LinkPreviewResponse) = view.openUrl(response.url)

    override fun onGiveToCharitiesButtonClicked() {
        view.navigateToEnterTransactionAmountPage(EnterTransactionAmountParameters(charities = post?.charities ?: return), TransitionType.MODAL_PUSH)
    }

    /**
     * chooseDonationType suspends until the user chooses, so navigation waits inside update; if it
     * throws, the error is reported instead.
     */
    override fun onGiveButtonClicked(fundraiser: SharedFundraiser) {
        update {
            val donationType = view.chooseDonationType(fundraiser.name)
            view.navigateToEnterTransactionAmountPage(
                EnterTransactionAmountParameters(fundraiser = fundraiser, donationType = donationType),
                TransitionType.MODAL_PUSH
            )
        }
    }

    // A feed item opens as a card, any other post on a page of its own.
    override fun onShowOriginalPostButtonClicked(post: Post) {
        if (post.type == PostType.FEED) {
            return view.navigateToFeedDetailPage { FeedDetailController(this as FeedDetailView, post, sessionRepository) }
        }
        view.navigateToPostDetailPage {
            PostDetailController(this as PostDetailView, postRepository, groupRepository, eventRepository, pdfRepository, shareUrlBuilder, church, sessionRepository, PostDetailParameters(post))
        }
    }

    override fun onButtonClicked(sharedGroup: SharedGroup) = navigateToGroup(sharedGroup.id)

    override fun onActionButtonClicked() = view.navigateToSearchPage(TransitionType.MODAL_PUSH)

    override fun onContainerClicked(sharedEvent: SharedEvent) {
        view.navigateToEventDetailPage(EventDetailParameters(sharedEvent = sharedEvent, transitionType = TransitionType.PUSH))
    }

    override fun onAttendeesButtonClicked(sharedEvent: SharedEvent) {
        update { view.notifyEventAttendancesUpdated(eventRepository.getAttendances(sharedEvent.id, sharedEvent.start)) }
    }

    /**
     * Uses the post's own event, else the shared post's event. After the attendance moves from the
     * event's current status to state, the post is fetched again and replaces the held one.
     */
    override fun onAttendanceButtonClicked(state: EventAttendanceState) {
        val post = post ?: return
        val sharedEvent = post.sharedEvent ?: post.sharedPost?.sharedEvent ?: return
        update {
            eventRepository.updateAttendance(sharedEvent.id, sharedEvent.start, sharedEvent.attendanceStatus, state)
            this.post = postRepository.getPost(post.id)
        }
    }
}
