/*
 * Binds the single list view of the giving tax overview layout and keeps its ConstraintLayout root
 * for getRoot; bind throws a NullPointerException naming the id if that list is absent.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ActivityGivingTaxOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterRecyclerView givingTaxOverviewRecyclerView;

  private ActivityGivingTaxOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView givingTaxOverviewRecyclerView) {
    this.rootView = rootView;
    this.givingTaxOverviewRecyclerView = givingTaxOverviewRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGivingTaxOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingTaxOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. Attaching,
    // if asked for, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_giving_tax_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingTaxOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.givingTaxOverviewRecyclerView;
      BetterRecyclerView givingTaxOverviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (givingTaxOverviewRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new ActivityGivingTaxOverviewBinding((ConstraintLayout) rootView,
          givingTaxOverviewRecyclerView);
    }
    // With only one lookup, id can only hold R.id.givingTaxOverviewRecyclerView when this line
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
