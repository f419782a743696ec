/*
 * Connects the add group member layout to typed view fields. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind fetches six views in a fixed order, stops at the first one that is absent
 * and throws, so a returned binding has every field set.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.addgroupmember.SearchView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

/**
 * Holds the six views of view_add_group_member that the member selection screen reads.
 */
public final class ViewAddGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final BetterRecyclerView groupMembersRecyclerView;

  @NonNull
  public final FrameLayout groupMembersContainer;

  @NonNull
  public final ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView;

  @NonNull
  public final TextView addGroupMemberInfoTextView;

  @NonNull
  public final ProgressBar addGroupMemberActivityIndicator;

  private ViewAddGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull SearchView searchView,
      @NonNull BetterRecyclerView groupMembersRecyclerView,
      @NonNull FrameLayout groupMembersContainer,
      @NonNull ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView,
      @NonNull TextView addGroupMemberInfoTextView,
      @NonNull ProgressBar addGroupMemberActivityIndicator) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.groupMembersRecyclerView = groupMembersRecyclerView;
    this.groupMembersContainer = groupMembersContainer;
    this.addGroupMemberApprovedUsersRecyclerView = addGroupMemberApprovedUsersRecyclerView;
    this.addGroupMemberInfoTextView = addGroupMemberInfoTextView;
    this.addGroupMemberActivityIndicator = addGroupMemberActivityIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to resolve against,
   * and the caller must place the root itself.
   */
  @NonNull
  public static ViewAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params.
    // With true, inflate would return parent instead of the layout's own root, and bind needs that
    // root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_add_group_member, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewAddGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break skips the constructor and leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.groupMembersRecyclerView;
      BetterRecyclerView groupMembersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupMembersContainer;
      FrameLayout groupMembersContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersContainer == null) {
        break missingId;
      }

      id = R.id.addGroupMemberApprovedUsersRecyclerView;
      ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberApprovedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.addGroupMemberInfoTextView;
      TextView addGroupMemberInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberInfoTextView == null) {
        break missingId;
      }

      id = R.id.addGroupMemberActivityIndicator;
      ProgressBar addGroupMemberActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberActivityIndicator == null) {
        break missingId;
      }

      // Reaching here means all six lookups found a view. The root must be a LinearLayout or this
      // cast throws.
      return new ViewAddGroupMemberBinding((LinearLayout) rootView,
          searchView,
          groupMembersRecyclerView,
          groupMembersContainer,
          addGroupMemberApprovedUsersRecyclerView,
          addGroupMemberInfoTextView,
          addGroupMemberActivityIndicator);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
