/*
 * Renders a post embedded inside another post, for display only. updateWith stores the post and
 * fills each section, showing only the sections the post has content for. The companion entry
 * points turn clicks into calls to the creator, group and original-post listeners, passing the
 * stored or captured post. Most listener setters pass straight through to the child view that owns
 * the section.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.GivingCharitiesView
import app.quanonex.church.common.ui.SharedFundraiserView
import app.quanonex.church.common.ui.media.ImageAndVideoView
import app.quanonex.church.common.ui.media.PdfView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.linkpreview.LinkPreviewView
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.main.giving.SharedFundraiser
import app.quanonex.church.model.Church
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.viewaccess.SharedPostClickListener
import dispatch.ClickDispatcher

class SharedPostView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun handleClick(view: SharedPostView, v: View) {
            // Clicks that arrive before the first updateWith are dropped.
            val post = view.post ?: return
            // View equality is identity here. A tap on the group name goes to the group; a tap on
            // any other view, such as the show-original button, opens the original post.
            if (v == view.groupNameTextView) view.onNavigateToGroupClicked?.invoke(post) else view.onShowOriginalPostButtonClicked?.invoke(post)
        }

        @JvmStatic
        fun onSharedPostClicked(view: SharedPostView, post: Post, v: View) {
            view.onShowOriginalPostButtonClicked?.invoke(post)
        }

        @JvmStatic
        fun onPostCreatorClicked(view: SharedPostView, post: Post, v: View) {
            view.onCreatorInfoClicked?.invoke(post)
        }
    }

    private var onCreatorInfoClicked: ((Post) -> Unit)? = null
    private var onNavigateToGroupClicked: ((Post) -> Unit)? = null
    private var onShowOriginalPostButtonClicked: ((Post) -> Unit)? = null
    private var post: Post? = null

    /**
     * Kotlin runs init blocks and property initializers in the order they are written, so this
     * inflation must stay above the lookups below, or requireViewById throws.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_shared_post, this)
    }

    private val creatorTextView: TextView = ViewCompat.requireViewById(this, R.id.shared_post_creator_text_view)
    private val groupNameTextView: TextView = ViewCompat.requireViewById(this, R.id.shared_post_group_name_text_view)
    private val messageTextView: BetterTextView = ViewCompat.requireViewById(this, R.id.shared_post_message_text_view)
    private val imageAndVideoView: ImageAndVideoView = ViewCompat.requireViewById(this, R.id.shared_post_image_and_video_view)
    private val pdfView: PdfView = ViewCompat.requireViewById(this, R.id.shared_post_pdf_view)
    private val linkPreviewView: LinkPreviewView = ViewCompat.requireViewById(this, R.id.shared_post_link_preview_view)
    private val givingCharitiesView: GivingCharitiesView = ViewCompat.requireViewById(this, R.id.shared_post_giving_charities_view)
    private val sharedFundraiserView: SharedFundraiserView = ViewCompat.requireViewById(this, R.id.shared_post_fundraiser_view)
    private val sharedGroupView: SharedGroupView = ViewCompat.requireViewById(this, R.id.shared_post_group_view)
    private val sharedEventView: SharedEventView = ViewCompat.requireViewById(this, R.id.shared_post_event_view)
    private val sharedDiscoverGroupsView: SharedDiscoverGroupsView = ViewCompat.requireViewById(this, R.id.shared_post_discover_groups_view)
    private val showOriginalPostButton: View = ViewCompat.requireViewById(this, R.id.show_original_post_button)

    init {
        // Both views get a dispatcher with the same index, so only the clicked view passed along
        // can tell them apart, as handleClick does.
        groupNameTextView.setOnClickListener(ClickDispatcher(this, 6))
        showOriginalPostButton.setOnClickListener(ClickDispatcher(this, 6))
        // The media, PDF, link preview, giving, fundraiser and discover-groups views are set to
        // non-editable.
        imageAndVideoView.setEditable(false)
        pdfView.setEditable(false)
        linkPreviewView.setEditable(false)
        givingCharitiesView.setEditable(false)
        sharedFundraiserView.setEditable(false)
        sharedDiscoverGroupsView.setEditable(false)
    }

    fun setOnCreatorInfoClicked(listener: (Post) -> Unit) { onCreatorInfoClicked = listener }
    fun setOnNavigateToGroupClicked(listener: (Post) -> Unit) { onNavigateToGroupClicked = listener }
    fun setOnShowOriginalPostButtonClicked(listener: (Post) -> Unit) { onShowOriginalPostButtonClicked = listener }
    fun setOnImageOrVideoButtonClicked(listener: (Media) -> Unit) = imageAndVideoView.setOnImageOrVideoButtonClicked(listener)
    fun setOnShowMoreImagesOrVideosButtonClicked(listener: (Media) -> Unit) = imageAndVideoView.setOnShowMoreImagesOrVideosButtonClicked(listener)
    fun setOnPdfButtonClicked(listener: (RemotePdf) -> Unit) = pdfView.setOnPdfButtonClicked(listener)
    fun setOnLinkPreviewButtonClicked(listener: (LinkPreviewResponse) -> Unit) = linkPreviewView.setOnLinkPreviewClicked(listener)
    fun setOnGiveToCharitiesButtonClicked(listener: () -> Unit) = givingCharitiesView.setOnGiveButtonClicked(listener)
    fun setOnGiveToFundraiserButtonClicked(listener: (SharedFundraiser) -> Unit) = sharedFundraiserView.setOnButtonClicked(listener)
    fun setOnSharedGroupButtonClicked(listener: (SharedGroup) -> Unit) = sharedGroupView.setOnButtonClicked(listener)
    fun setOnSharedGroupActionButtonClicked(listener: (SharedGroup) -> Unit) = sharedGroupView.setOnActionButtonClicked(listener)
    fun setOnSharedDiscoverGroupsButtonClicked(listener: () -> Unit) = sharedDiscoverGroupsView.setOnActionButtonClicked(listener)
    fun setOnSharedEventClicked(listener: (SharedEvent) -> Unit) = sharedEventView.setOnContainerClicked(listener)
    fun setOnAttendeesButtonClicked(listener: (SharedEvent) -> Unit) = sharedEventView.setOnAttendeesButtonClicked(listener)
    fun setOnAttendanceButtonClicked(listener: (EventAttendanceState) -> Unit) = sharedEventView.setOnAttendanceButtonClicked(listener)

    fun updateWith(church: Church, post: Post?, isInverted: Boolean, withButton: Boolean, hasNoMargin: Boolean) {
        // A null post leaves every section, and the stored post, as they were.
        if (post == null) return
        this.post = post
        creatorTextView.text = post.creatorName(context)
        // The creator and message listeners are rebuilt on each update so that they carry the
        // current post.
        creatorTextView.setOnClickListener(SharedPostClickListener(this, post, 1))
        messageTextView.setOnClickListener(SharedPostClickListener(this, post, 0))
        groupNameTextView.text = post.groupName
        val message = post.message(context, church)
        messageTextView.setText(message, post.canContainMarkdown)
        // The text is set even when it is empty, then hidden when it is null or only whitespace.
        messageTextView.isVisible = !message.isNullOrBlank()
        imageAndVideoView.isVisible = post.hasImagesAndVideos
        // Media are set only when present; otherwise the view is just hidden and keeps its old
        // content.
        if (post.hasImagesAndVideos) imageAndVideoView.setImagesAndVideos(post.imagesAndVideos)
        pdfView.isVisible = post.pdfs.isNotEmpty()
        // Only the first PDF is shown.
        post.pdfs.firstOrNull()?.let { pdfView.updateWith(it, true) }
        // Only the first link preview is used, and it is shown as an already loaded preview.
        val linkPreview = post.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        linkPreviewView.isVisible = linkPreview != null
        linkPreview?.let { linkPreviewView.updateWith(LinkPreviewState.SUCCEEDED, it) }
        givingCharitiesView.isVisible = post.hasCharities
        sharedFundraiserView.isVisible = post.fundraiser != null
        post.fundraiser?.let { sharedFundraiserView.updateWith(it) }
        sharedGroupView.isVisible = post.hasSharedGroup
        // The group card gets the opposite inversion: on a blue shared post it is white, and on a
        // white one it is blue.
        sharedGroupView.updateWith(post.sharedGroup, !isInverted)
        sharedEventView.isVisible = post.hasSharedEvent
        // Both this call and the group card's updateWith return early on null, so a post without
        // that content leaves the previous content in place, hidden.
        sharedEventView.updateWith(post.sharedEvent, showGroupName = true, hideAttendanceButton = false)
        // The discover-groups card depends on contentType, not on any field of the shared content.
        sharedDiscoverGroupsView.isVisible = post.contentType == PostContentType.DISCOVER_GROUPS
        // withButton alone decides whether the show-original button appears.
        showOriginalPostButton.isVisible = withButton
        // The background follows isInverted: the blue surface when true, white otherwise.
        setBackgroundResource(if (isInverted) R.color.color_surface_blue else R.color.white)
        // This is 16 dp in pixels, truncated: at density 2.0 it is 32 px, and at 1.5 it is 24;
        // hasNoMargin gives 0. It is applied as padding on all four sides.
        val margin = if (hasNoMargin) 0 else (16 * resources.displayMetrics.density).toInt()
        setPadding(margin, margin, margin, margin)
    }
}
