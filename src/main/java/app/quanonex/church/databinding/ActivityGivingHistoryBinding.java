/*
 * Holds typed references to the six views of the giving history layout under a ConstraintLayout
 * root. The inflate overloads build the tree and hand its root to bind. bind resolves each id in
 * order and calls the constructor only after all six are found. Otherwise it throws a
 * NullPointerException naming the first absent id, so no partially filled binding is ever
 * returned.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityGivingHistoryBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout. A root of any other class makes bind
   * throw ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar givingHistoryActivityIndicator;

  @NonNull
  public final ConstraintLayout givingHistoryEmptyStateContainer;

  @NonNull
  public final AppCompatImageView givingHistoryEmptyStateImageView;

  @NonNull
  public final MaterialTextView givingHistoryEmptyStateTitleTextView;

  @NonNull
  public final BetterRecyclerView givingHistoryRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout;

  private ActivityGivingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar givingHistoryActivityIndicator,
      @NonNull ConstraintLayout givingHistoryEmptyStateContainer,
      @NonNull AppCompatImageView givingHistoryEmptyStateImageView,
      @NonNull MaterialTextView givingHistoryEmptyStateTitleTextView,
      @NonNull BetterRecyclerView givingHistoryRecyclerView,
      @NonNull BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout) {
    this.rootView = rootView;
    this.givingHistoryActivityIndicator = givingHistoryActivityIndicator;
    this.givingHistoryEmptyStateContainer = givingHistoryEmptyStateContainer;
    this.givingHistoryEmptyStateImageView = givingHistoryEmptyStateImageView;
    this.givingHistoryEmptyStateTitleTextView = givingHistoryEmptyStateTitleTextView;
    this.givingHistoryRecyclerView = givingHistoryRecyclerView;
    this.givingHistorySwipeToRefreshLayout = givingHistorySwipeToRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGivingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The result is detached, and its
    // root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to generate the root's layout params. Attaching is left
    // to addView below, so root is always the layout's own top view, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_giving_history, parent, false);
    // A true flag with a null parent fails at addView, so callers that pass true must also supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return at the end of this block to the error path below. Nothing
    // after the failed lookup runs.
    missingId: {
      id = R.id.givingHistoryActivityIndicator;
      // The lookup skips rootView itself and searches its descendants. A match of a different
      // class throws ClassCastException on assignment rather than reaching the error path.
      ProgressBar givingHistoryActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryActivityIndicator == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateContainer;
      ConstraintLayout givingHistoryEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateImageView;
      AppCompatImageView givingHistoryEmptyStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryEmptyStateImageView == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateTitleTextView;
      MaterialTextView givingHistoryEmptyStateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryEmptyStateTitleTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryRecyclerView;
      BetterRecyclerView givingHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.givingHistorySwipeToRefreshLayout;
      BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (givingHistorySwipeToRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The argument order mirrors the
      // constructor's parameters.
      return new ActivityGivingHistoryBinding((ConstraintLayout) rootView,
          givingHistoryActivityIndicator, givingHistoryEmptyStateContainer,
          givingHistoryEmptyStateImageView, givingHistoryEmptyStateTitleTextView,
          givingHistoryRecyclerView, givingHistorySwipeToRefreshLayout);
    }
    // Example: if the recycler view is missing, the first four lookups succeed and id holds
    // R.id.givingHistoryRecyclerView. The swipe layout is never looked up, and the message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
