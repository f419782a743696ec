/*
 * Binds the notification center layout: inflate builds the view tree from
 * R.layout.activity_notification_center and hands its root to bind. bind looks up four required
 * child views by id and wraps them, with the root, in one holder whose fields never change.
 * Lookups run in a fixed order, and the first id found missing ends the search with a
 * NullPointerException naming that id, so a returned binding has every field set. The root itself
 * must be a CoordinatorLayout; it is cast directly and stored both as the private root and as
 * contentCoordinator.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityNotificationCenterBinding {
    /**
     * This is the same object as contentCoordinator, because bind passes the cast root for both.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout contentCoordinator;

    @NonNull
    public final ProgressBar notificationCenterActivityIndicator;

    @NonNull
    public final BetterRecyclerView notificationCenterRecyclerView;

    @NonNull
    public final BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout;

    @NonNull
    public final MaterialTextView zeroNotificationsTextView;

    /**
     * Private, so bind is the only way to get an instance; the constructor only stores references
     * that bind has already checked for null.
     */
    private ActivityNotificationCenterBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout contentCoordinator,
            @NonNull ProgressBar notificationCenterActivityIndicator,
            @NonNull BetterRecyclerView notificationCenterRecyclerView,
            @NonNull BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout,
            @NonNull MaterialTextView zeroNotificationsTextView) {
        this.rootView = rootView;
        this.contentCoordinator = contentCoordinator;
        this.notificationCenterActivityIndicator = notificationCenterActivityIndicator;
        this.notificationCenterRecyclerView = notificationCenterRecyclerView;
        this.notificationCenterSwipeToRefreshLayout = notificationCenterSwipeToRefreshLayout;
        this.zeroNotificationsTextView = zeroNotificationsTextView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and is attached nowhere;
     * the caller attaches getRoot itself.
     */
    @NonNull
    public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes to inflate only so the root receives layout params generated by it.
        // Attaching is left to the explicit addView, so bind always gets the inflated root and not
        // the parent. With attachToParent true and a null parent, addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails and breaks out, it still holds the id
        // that was missing.
        int id;
        missingId: {
            // There is no lookup here because the root is the content coordinator. A root of any
            // other class throws ClassCastException before any id is checked.
            CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

            id = R.id.notification_center_activity_indicator;
            // findChildViewById is generic and searches below the root. The assignment casts its
            // result, so a view of the wrong class under this id throws ClassCastException instead
            // of reaching the missing-id message.
            ProgressBar notificationCenterActivityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterActivityIndicator == null) {
                break missingId;
            }

            id = R.id.notification_center_recycler_view;
            BetterRecyclerView notificationCenterRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterRecyclerView == null) {
                break missingId;
            }

            id = R.id.notification_center_swipe_to_refresh_layout;
            BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterSwipeToRefreshLayout == null) {
                break missingId;
            }

            // Checked last. Lookups run in alphabetical order of field name and stop at the first
            // miss, so if both this view and the recycler view were absent, the message would name
            // notification_center_recycler_view.
            id = R.id.zero_notifications_text_view;
            MaterialTextView zeroNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
            if (zeroNotificationsTextView == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null, so every field of the result
            // is set.
            return new ActivityNotificationCenterBinding((CoordinatorLayout) rootView, contentCoordinator,
                    notificationCenterActivityIndicator, notificationCenterRecyclerView,
                    notificationCenterSwipeToRefreshLayout, zeroNotificationsTextView);
        }
        // getResourceName returns "package:id/name". For example, a missing recycler view gives
        // "app.quanonex.church:id/notification_center_recycler_view".
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException marks a layout that lacks a required id; no binding is returned
        // on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
