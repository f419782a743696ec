/*
 * Wraps the views of the feed detail layout in typed final fields, so callers reach them without
 * their own id lookups. Both inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. bind resolves twelve child ids in a fixed order and constructs the binding
 * only when every one is found. The first id that resolves to nothing ends the search and is
 * reported by name in a NullPointerException, so a binding object never holds a null view.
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
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityFeedDetailBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root it is given to CoordinatorLayout, so the
   * layout's top element must be of that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final View backButtonWhiteCircleView;

  @NonNull
  public final View cardShadowView;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final BetterTextView descriptionTextView;

  @NonNull
  public final View imageHeightView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topCardView;

  /**
   * Private, so bind is the only way in, and each argument has already passed its null check
   * there.
   */
  private ActivityFeedDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull View backButtonWhiteCircleView,
      @NonNull View cardShadowView, @NonNull ConstraintLayout cardView,
      @NonNull BetterTextView descriptionTextView, @NonNull View imageHeightView,
      @NonNull ImageView imageView, @NonNull BetterNestedScrollView nestedScrollView,
      @NonNull View statusBarView, @NonNull MaterialTextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topCardView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.backButtonWhiteCircleView = backButtonWhiteCircleView;
    this.cardShadowView = cardShadowView;
    this.cardView = cardView;
    this.descriptionTextView = descriptionTextView;
    this.imageHeightView = imageHeightView;
    this.imageView = imageView;
    this.nestedScrollView = nestedScrollView;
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
   * With no parent, the root is inflated without layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the layout's own root.
    // With true, LayoutInflater would return the parent, and bind would search and cast the wrong
    // view. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_feed_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that was inflated elsewhere. rootView must be this layout's root, because the
   * lookups search only beneath it.
   */
  @NonNull
  public static ActivityFeedDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.activityIndicator;
      // findChildViewById checks the root's descendants but not the root itself. Its result is
      // cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.backButtonWhiteCircleView;
      View backButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonWhiteCircleView == null) {
        break missingId;
      }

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

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      // Several parameters share the type View, so the order here must match the constructor's
      // parameter list; swapping two of them would still compile.
      return new ActivityFeedDetailBinding((CoordinatorLayout) rootView, activityIndicator,
          backButtonWhiteCircleView, cardShadowView, cardView, descriptionTextView, imageHeightView,
          imageView, nestedScrollView, statusBarView, titleTextView, toolbar, topCardView);
    }
    // Example: if cardView, the fourth lookup, is absent, id still holds R.id.cardView and the
    // last eight lookups never run. getResourceName then yields the package:type/entry form used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
