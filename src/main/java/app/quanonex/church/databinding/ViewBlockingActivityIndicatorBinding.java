package app.quanonex.church.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_blocking_activity_indicator, included by the screens that block input while
 * they work. Only its root is read.
 */
public final class ViewBlockingActivityIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewBlockingActivityIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingActivityIndicatorBinding bind(@NonNull View rootView) {
    return new ViewBlockingActivityIndicatorBinding((FrameLayout) rootView);
  }
}
