/*
 * Binds the views of the activity_user_detail layout. inflate inflates the layout and passes its
 * root to bind, bind looks up each required view by id, and the private constructor stores them.
 * All fields are final and non-null, since bind builds the object only after every lookup
 * succeeds. The first view not found stops the lookups, and its resource name goes into a
 * NullPointerException. The included indicator layout gets its own
 * ViewBlockingActivityIndicatorBinding rather than a plain View.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterViewPager;

/**
 * Holds the views of activity_user_detail that the user pager reads. blockingActivityIndicator is
 * the binding of the included layout.
 */
public final class ActivityUserDetailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its CoordinatorLayout type, not as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView leftArrowImageView;

  @NonNull
  public final AppCompatImageView rightArrowImageView;

  @NonNull
  public final BetterViewPager viewPager;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final View backButtonWhiteCircleView;

  @NonNull
  public final View moreButtonWhiteCircleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  private ActivityUserDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView leftArrowImageView,
      @NonNull AppCompatImageView rightArrowImageView,
      @NonNull BetterViewPager viewPager,
      @NonNull View statusBarView,
      @NonNull View backButtonWhiteCircleView,
      @NonNull View moreButtonWhiteCircleView,
      @NonNull Toolbar toolbar,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator) {
    this.rootView = rootView;
    this.leftArrowImageView = leftArrowImageView;
    this.rightArrowImageView = rightArrowImageView;
    this.viewPager = viewPager;
    this.statusBarView = statusBarView;
    this.backButtonWhiteCircleView = backButtonWhiteCircleView;
    this.moreButtonWhiteCircleView = moreButtonWhiteCircleView;
    this.toolbar = toolbar;
    this.blockingActivityIndicator = blockingActivityIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root's own layout_ attributes have no parent to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent but not attached, which still lets the parent turn
    // the root's layout attributes into LayoutParams. The root is added by hand only when
    // attachToParent is set, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed.
      id = R.id.leftArrowImageView;
      AppCompatImageView leftArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowImageView == null) {
        break missingId;
      }

      id = R.id.rightArrowImageView;
      AppCompatImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // findChildViewById is generic, so the returned view is cast to BetterViewPager here; a view
      // of another class under this id throws ClassCastException rather than reaching the
      // missing-id path.
      BetterViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.backButtonWhiteCircleView;
      View backButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.moreButtonWhiteCircleView;
      View moreButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.blockingActivityIndicator;
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // Only the included layout's root is checked here; its children are bound by
      // ViewBlockingActivityIndicatorBinding.bind.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      // The root must itself be a CoordinatorLayout; otherwise this cast throws after every child
      // was found.
      return new ActivityUserDetailBinding((CoordinatorLayout) rootView,
          leftArrowImageView,
          rightArrowImageView,
          viewPager,
          statusBarView,
          backButtonWhiteCircleView,
          moreButtonWhiteCircleView,
          toolbar,
          binding_blockingActivityIndicator);
    }
    // getResourceName gives the package:type/entry form, for example
    // app.quanonex.church:id/toolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
