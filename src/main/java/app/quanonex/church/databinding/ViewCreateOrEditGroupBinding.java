/*
 * Binds the create or edit group layout to typed fields: its picture button and image, its name
 * and description text fields, its admin settings item and its picture prompt. Inflation goes
 * through inflate, which hands the new root to bind. bind can also take a root that was inflated
 * elsewhere. bind checks the six ids in declaration order and throws on the first missing one, so
 * no field is null on a returned binding.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

/**
 * Holds the six views of view_create_or_edit_group that the create or edit group screen reads.
 */
public final class ViewCreateOrEditGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout groupPictureButton;

  @NonNull
  public final TextField groupNameTextField;

  @NonNull
  public final TextField groupDescriptionTextField;

  @NonNull
  public final TextView groupAdminSettingsItem;

  @NonNull
  public final ImageView groupPictureImageView;

  @NonNull
  public final TextView chooseGroupPictureTextView;

  private ViewCreateOrEditGroupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout groupPictureButton,
      @NonNull TextField groupNameTextField,
      @NonNull TextField groupDescriptionTextField,
      @NonNull TextView groupAdminSettingsItem,
      @NonNull ImageView groupPictureImageView,
      @NonNull TextView chooseGroupPictureTextView) {
    this.rootView = rootView;
    this.groupPictureButton = groupPictureButton;
    this.groupNameTextField = groupNameTextField;
    this.groupDescriptionTextField = groupDescriptionTextField;
    this.groupAdminSettingsItem = groupAdminSettingsItem;
    this.groupPictureImageView = groupPictureImageView;
    this.chooseGroupPictureTextView = chooseGroupPictureTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so placing the returned root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself rather than parent,
    // which is what bind expects. Attaching happens separately below.
    View root = inflater.inflate(R.layout.view_create_or_edit_group, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: any failed lookup breaks out with id pointing at
    // that view.
    missingId: {
      id = R.id.groupPictureButton;
      FrameLayout groupPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (groupPictureButton == null) {
        break missingId;
      }

      id = R.id.groupNameTextField;
      // groupNameTextField and groupDescriptionTextField share the TextField type, so only the id
      // keeps them apart.
      TextField groupNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextField == null) {
        break missingId;
      }

      id = R.id.groupDescriptionTextField;
      TextField groupDescriptionTextField = ViewBindings.findChildViewById(rootView, id);
      if (groupDescriptionTextField == null) {
        break missingId;
      }

      id = R.id.groupAdminSettingsItem;
      TextView groupAdminSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsItem == null) {
        break missingId;
      }

      id = R.id.groupPictureImageView;
      ImageView groupPictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (groupPictureImageView == null) {
        break missingId;
      }

      id = R.id.chooseGroupPictureTextView;
      TextView chooseGroupPictureTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupPictureTextView == null) {
        break missingId;
      }

      // Example: if only chooseGroupPictureTextView were absent, the five earlier lookups succeed
      // and the break on it skips this return.
      return new ViewCreateOrEditGroupBinding((LinearLayout) rootView,
          groupPictureButton,
          groupNameTextField,
          groupDescriptionTextField,
          groupAdminSettingsItem,
          groupPictureImageView,
          chooseGroupPictureTextView);
    }
    // The name comes from rootView's resources, so the message shows the id's resource name rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
