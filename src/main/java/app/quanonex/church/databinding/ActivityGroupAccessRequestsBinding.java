/*
 * Provides typed fields for the three views of the group access requests layout beneath a
 * CoordinatorLayout root. Either inflate overload creates the tree and passes its root to bind.
 * bind looks up each id in turn and builds the binding only when all three are present. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

public final class ActivityGroupAccessRequestsBinding implements ViewBinding {
  /**
   * Private and readable only through getRoot. bind ensures it is a CoordinatorLayout by casting
   * it, which throws for any other root class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout groupAccessRequestsEmptyStateContainer;

  @NonNull
  public final BetterRecyclerView groupAccessRequestsRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout;

  private ActivityGroupAccessRequestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout groupAccessRequestsEmptyStateContainer,
      @NonNull BetterRecyclerView groupAccessRequestsRecyclerView,
      @NonNull BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.groupAccessRequestsEmptyStateContainer = groupAccessRequestsEmptyStateContainer;
    this.groupAccessRequestsRecyclerView = groupAccessRequestsRecyclerView;
    this.groupAccessRequestsSwipeToRefreshLayout = groupAccessRequestsSwipeToRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, with no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching is requested, so the inflater returns
    // the layout root itself rather than the parent. addView then attaches it, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_group_access_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this block skips the return below and leaves id holding the id of the view that
    // was not found.
    missingId: {
      id = R.id.groupAccessRequestsEmptyStateContainer;
      LinearLayout groupAccessRequestsEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAccessRequestsEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.groupAccessRequestsRecyclerView;
      // Lookups run in a fixed order. If both this list and the swipe layout are missing, only
      // this id is reported, and the swipe layout is never searched for.
      BetterRecyclerView groupAccessRequestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupAccessRequestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupAccessRequestsSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupAccessRequestsSwipeToRefreshLayout == null) {
        break missingId;
      }

      return new ActivityGroupAccessRequestsBinding((CoordinatorLayout) rootView,
          groupAccessRequestsEmptyStateContainer, groupAccessRequestsRecyclerView,
          groupAccessRequestsSwipeToRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
