/*
 * Contract between the post detail screen and PostDetailController. The controller implements
 * DataSource, which the view queries when it re-renders, and Delegate, which the view calls on
 * user actions. The view's own methods let the controller push changes back: notify* methods
 * deliver new data, navigateTo* methods open other pages, and the suspending methods wait for a
 * user decision. Delegate members with default bodies forward to others, so an implementer
 * supplies only the abstract ones.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.calendar.attendance.EventAttendance
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.giving.DonationType
import app.quanonex.church.main.giving.SharedFundraiser
import app.quanonex.church.model.Church
import app.quanonex.church.model.Comment
import app.quanonex.church.model.Group
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import app.quanonex.church.post.SharedEvent
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.user.MinimalUser

interface PostDetailView : DonkeyView {

    /**
     * Read-only queries; the view calls them when rendering, and they should reflect the
     * controller's current state.
     */
    interface DataSource {
        fun canCreateOrEditComment(): Boolean
        fun canEditOrDeletePost(): Boolean
        fun canReportComment(): Boolean
        fun canReportPost(): Boolean
        fun canShowOriginalPost(): Boolean
        fun church(): Church
        fun commentMessage(): String
        fun comments(): List<Comment>
        fun cursorPosition(): Int?
        fun group(): Group?
        fun groupsWithPermissionToCreatePosts(): List<Group>
        fun highlightedCommentId(): String?
        fun isCreatingOrUpdatingComment(): Boolean
        fun isDeletingPost(): Boolean
        fun isEditingComment(): Boolean
        fun isKeyboardVisible(): Boolean
        fun isLoading(): Boolean
        fun isLoadingComments(): Boolean
        fun post(): Post?
        fun sharePostUrl(post: Post): String
    }

    // onCreate and the *Reference classes name some actions differently: the second names call the first.
    interface Delegate {
        fun onActionButtonClicked()
        /**
         * Overload resolution matters here: with a SharedGroup this goes to
         * onButtonClicked(sharedGroup), not to the no-argument onActionButtonClicked.
         */
        fun onActionButtonClicked(sharedGroup: SharedGroup) = onButtonClicked(sharedGroup)
        fun onAttendanceButtonClicked(state: EventAttendanceState)
        fun onAttendeesButtonClicked(sharedEvent: SharedEvent)
        fun onBackButtonClicked()
        /**
         * onButtonClicked is overloaded by argument type. A fundraiser is routed to
         * onGiveButtonClicked, while the group overload is left to the implementer.
         */
        fun onButtonClicked(fundraiser: SharedFundraiser) = onGiveButtonClicked(fundraiser)
        fun onButtonClicked(sharedGroup: SharedGroup)
        fun onCancelEditCommentClicked()
        fun onCommentCreatorClicked(comment: Comment)
        fun onCommentMessageChanged(message: String, markdownText: String, selectionStart: Int, selectionEnd: Int)
        /**
         * Optional hook that does nothing unless overridden.
         */
        fun onCommentMessageFocused() {}
        fun onContainerClicked(sharedEvent: SharedEvent)
        fun onCreateOrEditCommentButtonClicked()
        fun onCreatorInfoClicked()
        fun onCreatorInfoClicked(post: Post)
        fun onDeleteCommentClicked(comment: Comment)
        fun onDeletePostButtonClicked()
        fun onEditCommentClicked(comment: Comment)
        fun onEditPostButtonClicked()
        /**
         * The no-argument give action routes to giving to charities, separate from the fundraiser
         * overload.
         */
        fun onGiveButtonClicked() = onGiveToCharitiesButtonClicked()
        fun onGiveButtonClicked(fundraiser: SharedFundraiser)
        fun onGiveToCharitiesButtonClicked()
        fun onGroupNameClicked()
        fun onImageOrVideoButtonClicked(media: Media)
        fun onLikeButtonClicked(likeType: LikeType)
        fun onLikeSelected(likeType: LikeType)
        fun onLinkPreviewClicked(response: LinkPreviewResponse)
        fun onMediaButtonClicked(media: Media) = onImageOrVideoButtonClicked(media)
        fun onNavigateToGroupClicked(post: Post)
        fun onPdfButtonClicked(remotePdf: RemotePdf)
        fun onRefresh()
        fun onReportUGCButtonClicked()
        fun onSharedDiscoverGroupsButtonClicked() = onActionButtonClicked()
        fun onSharedEventClicked(sharedEvent: SharedEvent) = onContainerClicked(sharedEvent)
        fun onSharedFundraiserButtonClicked(fundraiser: SharedFundraiser) = onGiveButtonClicked(fundraiser)
        fun onSharedGroupActionButtonClicked(sharedGroup: SharedGroup) = onButtonClicked(sharedGroup)
        fun onSharedGroupButtonClicked(sharedGroup: SharedGroup) = onButtonClicked(sharedGroup)
        fun onSharePostInGroupClicked(group: Group, post: Post)
        fun onShowLikesButtonClicked()
        fun onShowMoreImagesOrVideosButtonClicked(media: Media) = onImageOrVideoButtonClicked(media)
        fun onShowMoreMediaButtonClicked(media: Media) = onImageOrVideoButtonClicked(media)
        fun onShowOriginalPostButtonClicked(post: Post)
        fun onTagUserViewModelSelected(viewModel: TagUserViewModel) = onViewModelClicked(viewModel)
        fun onUserClicked(user: MinimalUser)
        fun onViewModelClicked(viewModel: TagUserViewModel)
        fun onWebLinkPreviewButtonClicked(response: LinkPreviewResponse) = onLinkPreviewClicked(response)
    }

    /**
     * Both are assigned by the controller in its init block. The view reads state from dataSource
     * and reports actions to delegate.
     */
    var dataSource: DataSource
    var delegate: Delegate

    /**
     * The controller's default comes from here; a null result leaves it without a post id, so
     * onViewCreate closes the page.
     */
    fun getParameters(): PostDetailParameters?

    suspend fun chooseDonationType(fundraiserName: String): DonationType
    /**
     * These suspend until the user answers, so callers await them inside a coroutine; false means
     * the user declined.
     */
    suspend fun confirmDeleteComment(): Boolean
    suspend fun confirmDeletePost(): Boolean

    fun hideTagUsersView(notAMemberUser: MinimalUser?)
    fun navigateBack(transitonType: TransitionType?)
    fun navigateToCommentsSections(isKeyboardVisible: Boolean)
    /**
     * The handler runs with the new page as receiver, which the controller casts to that page's
     * view type to build its controller.
     */
    fun navigateToFeedDetailPage(controllerPreparationHandler: Any.() -> Unit)
    fun navigateToPostDetailPage(controllerPreparationHandler: Any.() -> Unit)
    fun navigateToReportUGCPage(controllerPreparationHandler: Any.() -> Unit)
    fun notifyEventAttendancesUpdated(eventAttendances: List<EventAttendance>)
    fun notifyLikesUpdated(likes: List<PostLike>)
    fun notifyTagUserViewModelsChanged(viewModels: List<TagUserViewModel>)
    fun notifyTaggedUsersNotAMemberChanged(notAMemberUsers: List<MinimalUser>)
    /**
     * Receives the index just past the inserted tag in the shown text, the same value
     * cursorPosition then returns.
     */
    fun notifyUserTagged(taggedUserEndIndex: Int)
    fun showTagUsersView()
}
