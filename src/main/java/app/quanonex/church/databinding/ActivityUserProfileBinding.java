/*
 * Binds the views of the activity_user_profile layout in one pass. inflate inflates the layout and
 * hands its root to bind, which looks up seventeen views by id in field order and passes them with
 * the root to the private constructor. Every lookup must succeed; the first absent id ends the
 * search and its resource name is thrown inside a NullPointerException, so no half-built binding
 * is returned. No included layout gets a nested binding, and every field holds a view found
 * directly in the layout.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

/**
 * Holds the views of activity_user_profile that the own profile screen reads.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed BetterTextView, so the layout must use that class, or a subclass, under this id.
   */
  @NonNull
  public final BetterTextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  /**
   * A BetterNestedScrollView, so callers can take scroll offsets through its two-Int lambda
   * listener instead of the platform interface.
   */
  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final View statusBarView;

  /**
   * Declared LinearLayout; bind casts the view found under this id to that class.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final Button editProfileButton;

  @NonNull
  public final Button changeProfilePictureButton;

  @NonNull
  public final Button settingsButton;

  /**
   * Both lists are BetterRecyclerView, the class TagUserSelectorView also fills through its
   * DataSource and Delegate.
   */
  @NonNull
  public final BetterRecyclerView itemsRecyclerView;

  @NonNull
  public final BetterRecyclerView groupsRecyclerView;

  @NonNull
  public final View backButtonWhiteCircleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A plain View, like statusBarView and backButtonWhiteCircleView; nothing here depends on its
   * class.
   */
  @NonNull
  public final View imageHeightView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView functionsTextView;

  @NonNull
  public final TextView personalInformationTextView;

  @NonNull
  public final TextView memberOfTitleTextView;

  /**
   * Private: instances come only from bind, which has checked every argument for null.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BetterTextView descriptionTextView,
      @NonNull ImageView imageView,
      @NonNull BetterNestedScrollView nestedScrollView,
      @NonNull View statusBarView,
      @NonNull LinearLayout cardView,
      @NonNull Button editProfileButton,
      @NonNull Button changeProfilePictureButton,
      @NonNull Button settingsButton,
      @NonNull BetterRecyclerView itemsRecyclerView,
      @NonNull BetterRecyclerView groupsRecyclerView,
      @NonNull View backButtonWhiteCircleView,
      @NonNull Toolbar toolbar,
      @NonNull View imageHeightView,
      @NonNull TextView titleTextView,
      @NonNull TextView functionsTextView,
      @NonNull TextView personalInformationTextView,
      @NonNull TextView memberOfTitleTextView) {
    // Each field is assigned exactly once here and never changes afterwards, since all are final.
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.nestedScrollView = nestedScrollView;
    this.statusBarView = statusBarView;
    this.cardView = cardView;
    this.editProfileButton = editProfileButton;
    this.changeProfilePictureButton = changeProfilePictureButton;
    this.settingsButton = settingsButton;
    this.itemsRecyclerView = itemsRecyclerView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.backButtonWhiteCircleView = backButtonWhiteCircleView;
    this.toolbar = toolbar;
    this.imageHeightView = imageHeightView;
    this.titleTextView = titleTextView;
    this.functionsTextView = functionsTextView;
    this.personalInformationTextView = personalInformationTextView;
    this.memberOfTitleTextView = memberOfTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root cast in bind, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the root itself; attaching is done by hand
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks to the code after it, skipping the return.
    missingId: {
      // Lookups run in field order, so when several views are absent and descriptionTextView is
      // one of them, the error names its id first.
      id = R.id.descriptionTextView;
      BetterTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      id = R.id.cardView;
      // The generic lookup is cast to LinearLayout on assignment, so a view of another class here
      // throws ClassCastException instead of the missing-view error.
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      Button editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.changeProfilePictureButton;
      Button changeProfilePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (changeProfilePictureButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      Button settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      BetterRecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupsRecyclerView;
      BetterRecyclerView groupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.backButtonWhiteCircleView;
      View backButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.imageHeightView;
      View imageHeightView = ViewBindings.findChildViewById(rootView, id);
      if (imageHeightView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.functionsTextView;
      TextView functionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (functionsTextView == null) {
        break missingId;
      }

      id = R.id.personalInformationTextView;
      TextView personalInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationTextView == null) {
        break missingId;
      }

      id = R.id.memberOfTitleTextView;
      TextView memberOfTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberOfTitleTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found; a root that isn't a
      // CoordinatorLayout throws ClassCastException.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView,
          descriptionTextView,
          imageView,
          nestedScrollView,
          statusBarView,
          cardView,
          editProfileButton,
          changeProfilePictureButton,
          settingsButton,
          itemsRecyclerView,
          groupsRecyclerView,
          backButtonWhiteCircleView,
          toolbar,
          imageHeightView,
          titleTextView,
          functionsTextView,
          personalInformationTextView,
          memberOfTitleTextView);
    }
    // Reached only through a break, while id still holds the failed lookup; getResourceName turns
    // it into package:type/entry text such as app.quanonex.church:id/settingsButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with the resource name appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
