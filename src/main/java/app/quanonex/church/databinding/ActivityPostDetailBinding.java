/*
 * Binds the post detail layout: inflate inflates R.layout.activity_post_detail and passes the root
 * to bind, which resolves thirty-five required descendants by id and packs them, with the root,
 * into a holder whose fields never change. One of them is an included layout, exposed as its own
 * ViewBlockingActivityIndicatorBinding rather than as a view. bind nests each lookup inside the
 * else branch of the previous one. A null result enters an empty branch, and control falls out
 * through every enclosing block to the code after the labeled block, where id still names the
 * failed lookup and a NullPointerException is thrown.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.GivingCharitiesView;
import app.quanonex.church.common.ui.LikeSelectorView;
import app.quanonex.church.common.ui.SharedFundraiserView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.media.ThumbnailView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.tagusers.TagUserSelectorView;
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView;
import app.quanonex.church.common.ui.widget.BetterEditText;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.common.ui.widget.BetterScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.SharedEventView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.SharedPostView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPostDetailBinding {
    /**
     * The inflated root itself, kept private and handed out by getRoot. Every public field below
     * is a view found underneath it or, for the include, a binding built from one.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * A nested binding, not a view. bind finds the include's root by id and passes it to
     * ViewBlockingActivityIndicatorBinding.bind, so the included layout's children are reached
     * through this object.
     */
    @NonNull
    public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

    /**
     * Looked up as a ConstraintLayout. The lookup result is cast on assignment, so a view of
     * another class under this id makes bind throw ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public final ConstraintLayout bottomToolbar;

    /**
     * Shares the AppCompatImageButton type with createCommentButton; only their ids tell the two
     * apart.
     */
    @NonNull
    public final AppCompatImageButton cancelEditCommentButton;

    /**
     * Like every field here, this is non-null in any binding bind returns, because the constructor
     * is reached only after all thirty-five lookups succeed.
     */
    @NonNull
    public final BetterEditText commentEditText;

    /**
     * Its type, BetterScrollView, differs from the BetterNestedScrollView of
     * postDetailNestedScrollView. Each field's type must match the class the layout declares for
     * its id.
     */
    @NonNull
    public final BetterScrollView commentEditTextContainer;

    /**
     * One of three ProgressBar fields, with createOrUpdateCommentActivityIndicator and
     * postDetailActivityIndicator; each is bound from its own id.
     */
    @NonNull
    public final ProgressBar commentsActivityIndicator;

    /**
     * Typed as the BetterRecyclerView subclass, so the layout must declare that class, or a
     * subclass of it, under this id for the cast in bind to succeed.
     */
    @NonNull
    public final BetterRecyclerView commentsRecyclerView;

    /**
     * Typed as the library SwipeRefreshLayout. A subclass declared in the layout would still pass
     * the cast, because the cast only needs assignability.
     */
    @NonNull
    public final SwipeRefreshLayout commentsSwipeRefreshLayout;

    @NonNull
    public final AppCompatImageButton createCommentButton;

    @NonNull
    public final ProgressBar createOrUpdateCommentActivityIndicator;

    /**
     * One of four MaterialTextView fields, with groupNameTextView, postDetailIsEditedTextView and
     * postedAtTextView.
     */
    @NonNull
    public final MaterialTextView creatorTextView;

    @NonNull
    public final ThumbnailView creatorThumbnailView;

    /**
     * Typed as the platform TextView, the widest text type here, so any TextView subclass under
     * this id passes bind's cast.
     */
    @NonNull
    public final TextView editCommentTextView;

    @NonNull
    public final GivingCharitiesView givingCharitiesView;

    @NonNull
    public final MaterialTextView groupNameTextView;

    @NonNull
    public final ImageAndVideoView imageAndVideoView;

    @NonNull
    public final PdfView pdfView;

    @NonNull
    public final PostToolbarView postDetailActionsView;

    @NonNull
    public final ProgressBar postDetailActivityIndicator;

    /**
     * Typed as plain View, so bind accepts a view of any class under this id; only its presence is
     * checked.
     */
    @NonNull
    public final View postDetailBottomSheetSnackBarAnchorView;

    @NonNull
    public final FrameLayout postDetailContentView;

    @NonNull
    public final MaterialTextView postDetailIsEditedTextView;

    @NonNull
    public final LikeSelectorView postDetailLikeSelectorView;

    @NonNull
    public final BetterTextView postDetailMessageTextView;

    @NonNull
    public final BetterNestedScrollView postDetailNestedScrollView;

    @NonNull
    public final MaterialTextView postedAtTextView;

    /**
     * First of five Shared*View fields, each bound from its own id. All five are required, so a
     * layout lacking any one of them fails bind.
     */
    @NonNull
    public final SharedDiscoverGroupsView sharedDiscoverGroupsView;

    @NonNull
    public final SharedEventView sharedEventView;

    @NonNull
    public final SharedFundraiserView sharedFundraiserView;

    @NonNull
    public final SharedGroupView sharedGroupView;

    @NonNull
    public final SharedPostView sharedPostView;

    @NonNull
    public final TagUserSelectorView tagUserSelectorView;

    @NonNull
    public final TaggedUserNotAMemberView taggedUserNotAMemberView;

    /**
     * Bound from the bare id toolbar. bind searches only under this root, so a toolbar elsewhere
     * in the window is not picked up.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Looked up last. It appears in the error message only when all thirty-four earlier lookups
     * succeeded and this one alone failed.
     */
    @NonNull
    public final LinkPreviewView webLinkPreview;

    /**
     * Private and called only from bind, at the innermost point of the lookup chain. It stores
     * references and does no checks of its own.
     */
    private ActivityPostDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
            @NonNull ConstraintLayout bottomToolbar, @NonNull AppCompatImageButton cancelEditCommentButton,
            @NonNull BetterEditText commentEditText, @NonNull BetterScrollView commentEditTextContainer,
            @NonNull ProgressBar commentsActivityIndicator, @NonNull BetterRecyclerView commentsRecyclerView,
            @NonNull SwipeRefreshLayout commentsSwipeRefreshLayout,
            @NonNull AppCompatImageButton createCommentButton,
            @NonNull ProgressBar createOrUpdateCommentActivityIndicator, @NonNull MaterialTextView creatorTextView,
            @NonNull ThumbnailView creatorThumbnailView, @NonNull TextView editCommentTextView,
            @NonNull GivingCharitiesView givingCharitiesView, @NonNull MaterialTextView groupNameTextView,
            @NonNull ImageAndVideoView imageAndVideoView, @NonNull PdfView pdfView,
            @NonNull PostToolbarView postDetailActionsView, @NonNull ProgressBar postDetailActivityIndicator,
            @NonNull View postDetailBottomSheetSnackBarAnchorView,
            @NonNull FrameLayout postDetailContentView, @NonNull MaterialTextView postDetailIsEditedTextView,
            @NonNull LikeSelectorView postDetailLikeSelectorView,
            @NonNull BetterTextView postDetailMessageTextView,
            @NonNull BetterNestedScrollView postDetailNestedScrollView, @NonNull MaterialTextView postedAtTextView,
            @NonNull SharedDiscoverGroupsView sharedDiscoverGroupsView, @NonNull SharedEventView sharedEventView,
            @NonNull SharedFundraiserView sharedFundraiserView, @NonNull SharedGroupView sharedGroupView,
            @NonNull SharedPostView sharedPostView, @NonNull TagUserSelectorView tagUserSelectorView,
            @NonNull TaggedUserNotAMemberView taggedUserNotAMemberView, @NonNull MaterialToolbar toolbar,
            @NonNull LinkPreviewView webLinkPreview) {
        this.rootView = rootView;
        this.blockingActivityIndicator = blockingActivityIndicator;
        this.bottomToolbar = bottomToolbar;
        this.cancelEditCommentButton = cancelEditCommentButton;
        this.commentEditText = commentEditText;
        this.commentEditTextContainer = commentEditTextContainer;
        this.commentsActivityIndicator = commentsActivityIndicator;
        this.commentsRecyclerView = commentsRecyclerView;
        this.commentsSwipeRefreshLayout = commentsSwipeRefreshLayout;
        this.createCommentButton = createCommentButton;
        this.createOrUpdateCommentActivityIndicator = createOrUpdateCommentActivityIndicator;
        this.creatorTextView = creatorTextView;
        this.creatorThumbnailView = creatorThumbnailView;
        this.editCommentTextView = editCommentTextView;
        this.givingCharitiesView = givingCharitiesView;
        this.groupNameTextView = groupNameTextView;
        this.imageAndVideoView = imageAndVideoView;
        this.pdfView = pdfView;
        this.postDetailActionsView = postDetailActionsView;
        this.postDetailActivityIndicator = postDetailActivityIndicator;
        this.postDetailBottomSheetSnackBarAnchorView = postDetailBottomSheetSnackBarAnchorView;
        this.postDetailContentView = postDetailContentView;
        this.postDetailIsEditedTextView = postDetailIsEditedTextView;
        this.postDetailLikeSelectorView = postDetailLikeSelectorView;
        this.postDetailMessageTextView = postDetailMessageTextView;
        this.postDetailNestedScrollView = postDetailNestedScrollView;
        this.postedAtTextView = postedAtTextView;
        this.sharedDiscoverGroupsView = sharedDiscoverGroupsView;
        this.sharedEventView = sharedEventView;
        this.sharedFundraiserView = sharedFundraiserView;
        this.sharedGroupView = sharedGroupView;
        this.sharedPostView = sharedPostView;
        this.tagUserSelectorView = tagUserSelectorView;
        this.taggedUserNotAMemberView = taggedUserNotAMemberView;
        this.toolbar = toolbar;
        this.webLinkPreview = webLinkPreview;
    }

    /**
     * Returns the CoordinatorLayout that bind received and cast. When inflate was called without
     * attaching, this is the view the caller must attach.
     */
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root carries no layout params from a
     * parent and the caller attaches getRoot.
     */
    @NonNull
    public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent with attachToRoot false lets the inflater build layout params from the
        // parent and still return the layout's own root. Attaching, when asked, is done by
        // addView, which throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root in both branches, never the parent, because the inflater
        // was told not to attach.
        return bind(root);
    }

    @NonNull
    public static ActivityPostDetailBinding bind(@NonNull View rootView) {
        // Set before every lookup. On failure it is left at the id that came back null, and the
        // code after the block turns that id into the error message.
        int id;
        // Control leaves this labeled block by running off its end. A null lookup takes the empty
        // then-branch, skips the else, and each enclosing if/else finishes in turn, reaching the
        // exception code.
        missingId: {
            id = R.id.blockingActivityIndicator;
            // The include is found first as a plain View, because its own binding class resolves
            // the included layout's children.
            View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
            // If this is null, id stays blockingActivityIndicator, and control leaves every
            // enclosing block and reaches the NullPointerException.
            if (blockingActivityIndicator == null) {
            }
            else {
                // Built before any further lookup, so whatever
                // ViewBlockingActivityIndicatorBinding.bind does with the include happens ahead of
                // the bottom_toolbar check.
                ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding
                        .bind(blockingActivityIndicator);

                id = R.id.bottom_toolbar;
                // Lookup two of thirty-five; reaching it means the include was found and bound.
                ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
                if (bottomToolbar == null) {
                }
                else {
                    id = R.id.cancelEditCommentButton;
                    // As with every lookup in this chain, a null result skips the rest. For
                    // example, if this button were absent, the thirty-two later ids would never be
                    // queried.
                    AppCompatImageButton cancelEditCommentButton = ViewBindings.findChildViewById(rootView, id);
                    if (cancelEditCommentButton == null) {
                    }
                    else {
                        id = R.id.comment_edit_text;
                        // Fourth lookup. findChildViewById walks the root's children and searches
                        // each subtree, so the root's own id never satisfies it.
                        BetterEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
                        if (commentEditText == null) {
                        }
                        else {
                            id = R.id.comment_edit_text_container;
                            // Fifth lookup. Its result must be a BetterScrollView, so changing the
                            // layout's class for this id also means changing this local's type and
                            // the field's type.
                            BetterScrollView commentEditTextContainer = ViewBindings.findChildViewById(rootView, id);
                            if (commentEditTextContainer == null) {
                            }
                            else {
                                id = R.id.comments_activity_indicator;
                                // Lookups run in alphabetical order of field name. With both this
                                // view and pdf_view missing, the message names
                                // comments_activity_indicator, the earlier one.
                                ProgressBar commentsActivityIndicator = ViewBindings.findChildViewById(rootView, id);
                                if (commentsActivityIndicator == null) {
                                }
                                else {
                                    id = R.id.comments_recycler_view;
                                    // Seventh of thirty-five. Each success nests one level deeper,
                                    // so the constructor call sits inside thirty-five else
                                    // branches.
                                    BetterRecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
                                    if (commentsRecyclerView == null) {
                                    }
                                    else {
                                        id = R.id.comments_swipe_refresh_layout;
                                        // A miss here leaves id at comments_swipe_refresh_layout.
                                        // The seven views already found are dropped, since nothing
                                        // is kept outside this method.
                                        SwipeRefreshLayout commentsSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (commentsSwipeRefreshLayout == null) {
                                        }
                                        else {
                                            id = R.id.create_comment_button;
                                            // Ninth lookup. The view under this id must be an
                                            // AppCompatImageButton, because the assignment casts
                                            // the generic result.
                                            AppCompatImageButton createCommentButton = ViewBindings.findChildViewById(rootView, id);
                                            if (createCommentButton == null) {
                                            }
                                            else {
                                                id = R.id.createOrUpdateCommentActivityIndicator;
                                                // Tenth lookup, for the second ProgressBar. A miss
                                                // reports createOrUpdateCommentActivityIndicator,
                                                // written in the same camel case as the id.
                                                ProgressBar createOrUpdateCommentActivityIndicator = ViewBindings.findChildViewById(rootView, id);
                                                if (createOrUpdateCommentActivityIndicator == null) {
                                                }
                                                else {
                                                    id = R.id.creator_text_view;
                                                    // Eleventh lookup. Reaching here means ten lookups
                                                    // passed, yet a miss anywhere below still discards
                                                    // them all and throws.
                                                    MaterialTextView creatorTextView = ViewBindings.findChildViewById(rootView, id);
                                                    if (creatorTextView == null) {
                                                    }
                                                    else {
                                                        id = R.id.creator_thumbnail_view;
                                                        // Twelfth lookup, for a ThumbnailView. Only its
                                                        // presence and class are checked here, not its
                                                        // contents.
                                                        ThumbnailView creatorThumbnailView = ViewBindings.findChildViewById(rootView, id);
                                                        if (creatorThumbnailView == null) {
                                                        }
                                                        else {
                                                            id = R.id.edit_comment_text_view;
                                                            // Thirteenth lookup. A TextView local accepts
                                                            // MaterialTextView and other subclasses, so this
                                                            // check is looser than the MaterialTextView ones.
                                                            TextView editCommentTextView = ViewBindings.findChildViewById(rootView, id);
                                                            if (editCommentTextView == null) {
                                                            }
                                                            else {
                                                                id = R.id.giving_charities_view;
                                                                // Fourteenth lookup. From here on each miss leaves
                                                                // more found views unused, up to thirty-four when
                                                                // the last lookup fails.
                                                                GivingCharitiesView givingCharitiesView = ViewBindings.findChildViewById(rootView, id);
                                                                if (givingCharitiesView == null) {
                                                                }
                                                                else {
                                                                    id = R.id.group_name_text_view;
                                                                    // Fifteenth lookup, the second of four
                                                                    // MaterialTextView checks.
                                                                    MaterialTextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (groupNameTextView == null) {
                                                                    }
                                                                    else {
                                                                        id = R.id.image_and_video_view;
                                                                        // Sixteenth lookup. An ImageAndVideoView under
                                                                        // another id would not satisfy it, since only this
                                                                        // id is searched.
                                                                        ImageAndVideoView imageAndVideoView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageAndVideoView == null) {
                                                                        }
                                                                        else {
                                                                            id = R.id.pdf_view;
                                                                            // Seventeenth lookup. If it fails, id is
                                                                            // R.id.pdf_view and the message comes out as in the
                                                                            // example after the block.
                                                                            PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (pdfView == null) {
                                                                            }
                                                                            else {
                                                                                id = R.id.post_detail_actions_view;
                                                                                // Eighteenth lookup. The field is named
                                                                                // postDetailActionsView but typed PostToolbarView;
                                                                                // bind only checks that the view under
                                                                                // post_detail_actions_view is a PostToolbarView.
                                                                                PostToolbarView postDetailActionsView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (postDetailActionsView == null) {
                                                                                }
                                                                                else {
                                                                                    id = R.id.post_detail_activity_indicator;
                                                                                    // Nineteenth lookup, for the third ProgressBar. With
                                                                                    // the first two, every ProgressBar field is now
                                                                                    // found.
                                                                                    ProgressBar postDetailActivityIndicator = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (postDetailActivityIndicator == null) {
                                                                                    }
                                                                                    else {
                                                                                        id = R.id.post_detail_bottom_sheet_snack_bar_anchor_view;
                                                                                        // Twentieth lookup. A View local makes the cast
                                                                                        // always succeed, so this step can fail only if the
                                                                                        // id is absent.
                                                                                        View postDetailBottomSheetSnackBarAnchorView = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (postDetailBottomSheetSnackBarAnchorView == null) {
                                                                                        }
                                                                                        else {
                                                                                            id = R.id.post_detail_content_view;
                                                                                            // Twenty-first lookup. FrameLayout subclasses
                                                                                            // declared in the layout also pass this cast.
                                                                                            FrameLayout postDetailContentView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (postDetailContentView == null) {
                                                                                            }
                                                                                            else {
                                                                                                id = R.id.post_detail_is_edited_text_view;
                                                                                                // Twenty-second lookup, the third MaterialTextView
                                                                                                // check.
                                                                                                MaterialTextView postDetailIsEditedTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (postDetailIsEditedTextView == null) {
                                                                                                }
                                                                                                else {
                                                                                                    id = R.id.post_detail_like_selector_view;
                                                                                                    // Twenty-third lookup. findChildViewById returns as
                                                                                                    // soon as one child's subtree yields a match, so if
                                                                                                    // the layout repeats this id, the earliest match is
                                                                                                    // bound.
                                                                                                    LikeSelectorView postDetailLikeSelectorView = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (postDetailLikeSelectorView == null) {
                                                                                                    }
                                                                                                    else {
                                                                                                        id = R.id.post_detail_message_text_view;
                                                                                                        // Twenty-fourth lookup. The view must be a
                                                                                                        // BetterTextView or a subclass of it.
                                                                                                        BetterTextView postDetailMessageTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (postDetailMessageTextView == null) {
                                                                                                        }
                                                                                                        else {
                                                                                                            id = R.id.post_detail_nested_scroll_view;
                                                                                                            // Twenty-fifth lookup. This nested scroll view and
                                                                                                            // the scroll view from lookup five have distinct ids
                                                                                                            // and types, and both must exist.
                                                                                                            BetterNestedScrollView postDetailNestedScrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (postDetailNestedScrollView == null) {
                                                                                                            }
                                                                                                            else {
                                                                                                                id = R.id.posted_at_text_view;
                                                                                                                // Twenty-sixth lookup, the last MaterialTextView
                                                                                                                // check. It runs after the postDetail ids because
                                                                                                                // lookups follow field-name order, where postD sorts
                                                                                                                // before poste.
                                                                                                                MaterialTextView postedAtTextView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (postedAtTextView == null) {
                                                                                                                }
                                                                                                                else {
                                                                                                                    id = R.id.shared_discover_groups_view;
                                                                                                                    // Twenty-seventh lookup, the first of the five
                                                                                                                    // shared views, which run back to back through
                                                                                                                    // lookup thirty-one.
                                                                                                                    SharedDiscoverGroupsView sharedDiscoverGroupsView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (sharedDiscoverGroupsView == null) {
                                                                                                                    }
                                                                                                                    else {
                                                                                                                        id = R.id.shared_event_view;
                                                                                                                        // Twenty-eighth lookup. A miss here drops the
                                                                                                                        // discover-groups view along with every other view
                                                                                                                        // found so far.
                                                                                                                        SharedEventView sharedEventView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (sharedEventView == null) {
                                                                                                                        }
                                                                                                                        else {
                                                                                                                            id = R.id.shared_fundraiser_view;
                                                                                                                            // Twenty-ninth lookup, the third shared view.
                                                                                                                            SharedFundraiserView sharedFundraiserView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (sharedFundraiserView == null) {
                                                                                                                            }
                                                                                                                            else {
                                                                                                                                id = R.id.shared_group_view;
                                                                                                                                // Thirtieth lookup; five lookups remain after this
                                                                                                                                // one.
                                                                                                                                SharedGroupView sharedGroupView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (sharedGroupView == null) {
                                                                                                                                }
                                                                                                                                else {
                                                                                                                                    id = R.id.shared_post_view;
                                                                                                                                    // Thirty-first lookup, the last shared view; four
                                                                                                                                    // lookups remain.
                                                                                                                                    SharedPostView sharedPostView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (sharedPostView == null) {
                                                                                                                                    }
                                                                                                                                    else {
                                                                                                                                        id = R.id.tag_user_selector_view;
                                                                                                                                        // Thirty-second lookup. tagUserSelectorView sorts
                                                                                                                                        // before taggedUserNotAMemberView because uppercase
                                                                                                                                        // U precedes lowercase g, and that order decides
                                                                                                                                        // which is reported if both are missing.
                                                                                                                                        TagUserSelectorView tagUserSelectorView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tagUserSelectorView == null) {
                                                                                                                                        }
                                                                                                                                        else {
                                                                                                                                            id = R.id.tagged_user_not_a_member_view;
                                                                                                                                            // Thirty-third lookup. It is required like the rest,
                                                                                                                                            // so a layout variant without it cannot be bound by
                                                                                                                                            // this class.
                                                                                                                                            TaggedUserNotAMemberView taggedUserNotAMemberView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (taggedUserNotAMemberView == null) {
                                                                                                                                            }
                                                                                                                                            else {
                                                                                                                                                id = R.id.toolbar;
                                                                                                                                                // Thirty-fourth lookup. The search starts from
                                                                                                                                                // rootView's children, so only a toolbar inside this
                                                                                                                                                // layout is bound.
                                                                                                                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (toolbar == null) {
                                                                                                                                                }
                                                                                                                                                else {
                                                                                                                                                    id = R.id.web_link_preview;
                                                                                                                                                    // Last lookup; its success is the only way to reach
                                                                                                                                                    // the constructor below.
                                                                                                                                                    LinkPreviewView webLinkPreview = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (webLinkPreview == null) {
                                                                                                                                                    }
                                                                                                                                                    else {
                                                                                                                                                        // Innermost point, reached only when all thirty-five
                                                                                                                                                        // lookups are non-null. The root is cast to
                                                                                                                                                        // CoordinatorLayout here, so a root of another class
                                                                                                                                                        // fails with ClassCastException only after every
                                                                                                                                                        // child was found.
                                                                                                                                                        return new ActivityPostDetailBinding(
                                                                                                                                                                (CoordinatorLayout) rootView,
                                                                                                                                                                binding_blockingActivityIndicator,
                                                                                                                                                                bottomToolbar,
                                                                                                                                                                cancelEditCommentButton,
                                                                                                                                                                commentEditText,
                                                                                                                                                                commentEditTextContainer,
                                                                                                                                                                commentsActivityIndicator,
                                                                                                                                                                commentsRecyclerView,
                                                                                                                                                                commentsSwipeRefreshLayout,
                                                                                                                                                                createCommentButton,
                                                                                                                                                                createOrUpdateCommentActivityIndicator,
                                                                                                                                                                creatorTextView,
                                                                                                                                                                creatorThumbnailView,
                                                                                                                                                                editCommentTextView,
                                                                                                                                                                givingCharitiesView,
                                                                                                                                                                groupNameTextView,
                                                                                                                                                                imageAndVideoView,
                                                                                                                                                                pdfView,
                                                                                                                                                                postDetailActionsView,
                                                                                                                                                                postDetailActivityIndicator,
                                                                                                                                                                postDetailBottomSheetSnackBarAnchorView,
                                                                                                                                                                postDetailContentView,
                                                                                                                                                                postDetailIsEditedTextView,
                                                                                                                                                                postDetailLikeSelectorView,
                                                                                                                                                                postDetailMessageTextView,
                                                                                                                                                                postDetailNestedScrollView,
                                                                                                                                                                postedAtTextView,
                                                                                                                                                                sharedDiscoverGroupsView,
                                                                                                                                                                sharedEventView,
                                                                                                                                                                sharedFundraiserView,
                                                                                                                                                                sharedGroupView,
                                                                                                                                                                sharedPostView,
                                                                                                                                                                tagUserSelectorView,
                                                                                                                                                                taggedUserNotAMemberView,
                                                                                                                                                                toolbar,
                                                                                                                                                                webLinkPreview);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives "package:id/name". For example, a missing pdf_view gives
        // "app.quanonex.church:id/pdf_view".
        String missingId = rootView.getResources().getResourceName(id);
        // The only exit besides the return above, so no partly built binding escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
