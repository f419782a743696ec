/*
 * Maps the views of the group detail layout onto typed final fields, one of which is itself a
 * nested binding for an included blocking activity indicator. The inflate overloads produce the
 * view tree and pass its root to bind. bind resolves twenty-five ids in a fixed order, binding the
 * included indicator as soon as its view is found. The binding is constructed only after every
 * lookup succeeds; the first failed lookup stops the sequence and is reported by resource name in
 * a NullPointerException. Fields are never reassigned, so a view replaced in the hierarchy later
 * is not reflected here.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ImageButtonWithTitle;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.snackbar.FancySnackbar;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityGroupDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts its input to CoordinatorLayout, so any other
   * root class fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This and activityIndicator are both ProgressBar fields resolved from different ids, so they
   * are separate views even though their types match.
   */
  @NonNull
  public final ProgressBar accessActivityIndicator;

  @NonNull
  public final MaterialButton accessButton;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final View backButtonWhiteCircleView;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. It is built by
   * ViewBlockingActivityIndicatorBinding.bind from the view found under
   * R.id.blockingActivityIndicator.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  @NonNull
  public final View cardShadowView;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final BetterTextView descriptionTextView;

  @NonNull
  public final ImageButtonWithTitle editGroupButton;

  @NonNull
  public final FancySnackbar fancySnackbar;

  @NonNull
  public final BetterRecyclerView groupMembersRecyclerView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final View imageHeightView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButtonWithTitle leaveGroupButton;

  @NonNull
  public final ImageButtonWithTitle muteOrUnmuteGroupButton;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ImageView placeholderImageView;

  @NonNull
  public final View shareButtonWhiteCircleView;

  @NonNull
  public final ImageButtonWithTitle shareGroupButton;

  @NonNull
  public final MaterialTextView sharePostTextView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topCardView;

  /**
   * Private, so instances come only from bind after every lookup succeeds. Many parameters share a
   * type: two ProgressBar, two ImageView, two MaterialTextView, three ConstraintLayout, four
   * ImageButtonWithTitle and five plain View. A reordering at the call site would therefore still
   * compile.
   */
  private ActivityGroupDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar accessActivityIndicator, @NonNull MaterialButton accessButton,
      @NonNull ProgressBar activityIndicator, @NonNull View backButtonWhiteCircleView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull View cardShadowView, @NonNull ConstraintLayout cardView,
      @NonNull BetterTextView descriptionTextView, @NonNull ImageButtonWithTitle editGroupButton,
      @NonNull FancySnackbar fancySnackbar, @NonNull BetterRecyclerView groupMembersRecyclerView,
      @NonNull ConstraintLayout imageContainer, @NonNull View imageHeightView,
      @NonNull ImageView imageView, @NonNull ImageButtonWithTitle leaveGroupButton,
      @NonNull ImageButtonWithTitle muteOrUnmuteGroupButton,
      @NonNull BetterNestedScrollView nestedScrollView, @NonNull ImageView placeholderImageView,
      @NonNull View shareButtonWhiteCircleView, @NonNull ImageButtonWithTitle shareGroupButton,
      @NonNull MaterialTextView sharePostTextView, @NonNull View statusBarView,
      @NonNull MaterialTextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topCardView) {
    this.rootView = rootView;
    this.accessActivityIndicator = accessActivityIndicator;
    this.accessButton = accessButton;
    this.activityIndicator = activityIndicator;
    this.backButtonWhiteCircleView = backButtonWhiteCircleView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.cardShadowView = cardShadowView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.editGroupButton = editGroupButton;
    this.fancySnackbar = fancySnackbar;
    this.groupMembersRecyclerView = groupMembersRecyclerView;
    this.imageContainer = imageContainer;
    this.imageHeightView = imageHeightView;
    this.imageView = imageView;
    this.leaveGroupButton = leaveGroupButton;
    this.muteOrUnmuteGroupButton = muteOrUnmuteGroupButton;
    this.nestedScrollView = nestedScrollView;
    this.placeholderImageView = placeholderImageView;
    this.shareButtonWhiteCircleView = shareButtonWhiteCircleView;
    this.shareGroupButton = shareGroupButton;
    this.sharePostTextView = sharePostTextView;
    this.statusBarView = statusBarView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.topCardView = topCardView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the root's layout params are not
   * generated from any container.
   */
  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root itself. With true it
    // would return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated copy of this layout. rootView must be its top element, because
   * the lookups only search beneath it and the final cast expects that class.
   */
  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break from this block skips the return at its end and reaches the error path with id set
    // to the failed lookup.
    missingId: {
      id = R.id.accessActivityIndicator;
      // findChildViewById casts its result to the declared type. An id pointing at a view of
      // another class therefore throws ClassCastException instead of reaching the missing-view
      // message.
      ProgressBar accessActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (accessActivityIndicator == null) {
        break missingId;
      }

      id = R.id.accessButton;
      MaterialButton accessButton = ViewBindings.findChildViewById(rootView, id);
      if (accessButton == null) {
        break missingId;
      }

      id = R.id.activityIndicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.backButtonWhiteCircleView;
      View backButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.blockingActivityIndicator;
      // Looked up as a plain View, since the field stores the nested binding rather than the found
      // view's class.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the remaining twenty lookups. Anything
      // this bind call throws therefore surfaces ahead of a missing view later in the sequence.
      // The result stays in this local until construction.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      id = R.id.cardShadowView;
      View cardShadowView = ViewBindings.findChildViewById(rootView, id);
      if (cardShadowView == null) {
        break missingId;
      }

      id = R.id.cardView;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      BetterTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.editGroupButton;
      ImageButtonWithTitle editGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (editGroupButton == null) {
        break missingId;
      }

      id = R.id.fancySnackbar;
      FancySnackbar fancySnackbar = ViewBindings.findChildViewById(rootView, id);
      if (fancySnackbar == null) {
        break missingId;
      }

      id = R.id.groupMembersRecyclerView;
      BetterRecyclerView groupMembersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageHeightView;
      View imageHeightView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeightView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.leaveGroupButton;
      ImageButtonWithTitle leaveGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupButton == null) {
        break missingId;
      }

      id = R.id.muteOrUnmuteGroupButton;
      ImageButtonWithTitle muteOrUnmuteGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (muteOrUnmuteGroupButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      ImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.shareButtonWhiteCircleView;
      View shareButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.shareGroupButton;
      ImageButtonWithTitle shareGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (shareGroupButton == null) {
        break missingId;
      }

      id = R.id.sharePostTextView;
      MaterialTextView sharePostTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharePostTextView == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topCardView;
      ConstraintLayout topCardView = ViewBindings.findChildViewById(rootView, id);
      if (topCardView == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The local
      // binding_blockingActivityIndicator, not the raw view, fills the blockingActivityIndicator
      // parameter, and the argument order must match the constructor's.
      return new ActivityGroupDetailBinding((CoordinatorLayout) rootView, accessActivityIndicator,
          accessButton, activityIndicator, backButtonWhiteCircleView,
          binding_blockingActivityIndicator, cardShadowView, cardView, descriptionTextView,
          editGroupButton, fancySnackbar, groupMembersRecyclerView, imageContainer,
          imageHeightView, imageView, leaveGroupButton, muteOrUnmuteGroupButton, nestedScrollView,
          placeholderImageView, shareButtonWhiteCircleView, shareGroupButton, sharePostTextView,
          statusBarView, titleTextView, toolbar, topCardView);
    }
    // Example: if editGroupButton, the ninth lookup, is missing, the nested indicator binding has
    // already been built and id still holds R.id.editGroupButton. The other sixteen lookups are
    // skipped, and getResourceName supplies the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
