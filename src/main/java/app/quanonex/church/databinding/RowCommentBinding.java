/*
 * Ties a comment row's view tree to typed fields. bind looks up six child views by id and stores
 * them with the root, and getRoot returns that root. There is no inflate method here, so a caller
 * inflates the row itself and passes its root to bind. Each field is final and set once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package app.quanonex.church.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ThumbnailView;

/**
 * Binding for a comment row, R.layout.feed_comment_row (the row the comment list inflates).
 */
public final class RowCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCreatedAtTextView;

  @NonNull
  public final TextView commentCreatorNameTextView;

  @NonNull
  public final ThumbnailView commentCreatorThumbnailView;

  @NonNull
  public final FrameLayout commentMessageContainer;

  @NonNull
  public final BetterTextView commentMessageTextView;

  @NonNull
  public final TextView commentRowIsEditedTextView;

  /**
   * Private, so bind is the only way to build one, and bind has already checked that all six views
   * are present.
   */
  private RowCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView commentCreatedAtTextView,
      @NonNull TextView commentCreatorNameTextView, @NonNull ThumbnailView commentCreatorThumbnailView,
      @NonNull FrameLayout commentMessageContainer, @NonNull BetterTextView commentMessageTextView,
      @NonNull TextView commentRowIsEditedTextView) {
    this.rootView = rootView;
    this.commentCreatedAtTextView = commentCreatedAtTextView;
    this.commentCreatorNameTextView = commentCreatorNameTextView;
    this.commentCreatorThumbnailView = commentCreatorThumbnailView;
    this.commentMessageContainer = commentMessageContainer;
    this.commentMessageTextView = commentMessageTextView;
    this.commentRowIsEditedTextView = commentRowIsEditedTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing view's id.
   */
  @NonNull
  public static RowCommentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, the break leaves the block with id still
    // set to that failing id, and the message after the block reports it.
    int id;
    missingId: {
      id = R.id.comment_created_at_text_view;
      // findChildViewById searches below rootView and returns null rather than throwing when
      // nothing matches, which the null checks rely on.
      TextView commentCreatedAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatedAtTextView == null) {
        break missingId;
      }

      id = R.id.comment_creator_name_text_view;
      TextView commentCreatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatorNameTextView == null) {
        break missingId;
      }

      id = R.id.comment_creator_thumbnail_view;
      ThumbnailView commentCreatorThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatorThumbnailView == null) {
        break missingId;
      }

      id = R.id.comment_message_container;
      FrameLayout commentMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentMessageContainer == null) {
        break missingId;
      }

      id = R.id.comment_message_text_view;
      BetterTextView commentMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentMessageTextView == null) {
        break missingId;
      }

      id = R.id.comment_row_is_edited_text_view;
      TextView commentRowIsEditedTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentRowIsEditedTextView == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout. Any other root type fails here with a
      // ClassCastException, even after all six lookups succeed.
      return new RowCommentBinding((LinearLayout) rootView, commentCreatedAtTextView,
          commentCreatorNameTextView, commentCreatorThumbnailView, commentMessageContainer,
          commentMessageTextView, commentRowIsEditedTextView);
    }
    // Example: if comment_message_container is missing, the first three lookups pass, id is left
    // at that container's id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
