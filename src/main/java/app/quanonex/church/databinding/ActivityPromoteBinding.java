/*
 * Binds the promote screen layout: inflate inflates R.layout.activity_promote and passes the root
 * to bind, which resolves twelve required descendant views by id and packs them, with the root,
 * into a holder whose fields never change. Each lookup records its id first and breaks out of the
 * labeled block on the first null, so the exception names exactly one id: the earliest missing one
 * in field-name order. The root is cast to CoordinatorLayout only after all twelve lookups
 * succeed, so a root of another class throws ClassCastException at that point.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButton;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.post.content.PostContentView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPromoteBinding {
    /**
     * Returned by getRoot. Unlike the other fields, it is the inflated root itself, not a
     * descendant looked up by id.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout attendanceSheetContainer;

    @NonNull
    public final FrameLayout attendanceSheetShadowContainer;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout postContainer;

    @NonNull
    public final PostContentView postContentView;

    @NonNull
    public final BetterTextView postMessageTextView;

    @NonNull
    public final BetterNestedScrollView scrollView;

    @NonNull
    public final SelectGroupButton selectGroupButton;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final MaterialButton skipButton;

    /**
     * Typed as plain View, so the lookup accepts a view of any class under this id.
     */
    @NonNull
    public final View statusBarView;

    @NonNull
    public final MaterialTextView titleTextView;

    /**
     * Private, so only bind calls it, after every argument has been checked for null.
     */
    private ActivityPromoteBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout attendanceSheetContainer,
            @NonNull FrameLayout attendanceSheetShadowContainer, @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout postContainer, @NonNull PostContentView postContentView,
            @NonNull BetterTextView postMessageTextView, @NonNull BetterNestedScrollView scrollView,
            @NonNull SelectGroupButton selectGroupButton, @NonNull MaterialButton shareButton,
            @NonNull MaterialButton skipButton, @NonNull View statusBarView,
            @NonNull MaterialTextView titleTextView) {
        this.rootView = rootView;
        this.attendanceSheetContainer = attendanceSheetContainer;
        this.attendanceSheetShadowContainer = attendanceSheetShadowContainer;
        this.container = container;
        this.postContainer = postContainer;
        this.postContentView = postContentView;
        this.postMessageTextView = postMessageTextView;
        this.scrollView = scrollView;
        this.selectGroupButton = selectGroupButton;
        this.shareButton = shareButton;
        this.skipButton = skipButton;
        this.statusBarView = statusBarView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller attaches getRoot itself.
     */
    @NonNull
    public static ActivityPromoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPromoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from the parent
        // while the call still returns the root. Attaching, when asked, is done by addView, which
        // throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_promote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPromoteBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it is the id that came back null.
        int id;
        missingId: {
            id = R.id.attendance_sheet_container;
            // The assignment casts the generic lookup's result, so a view of another class under
            // this id throws ClassCastException rather than the missing-view exception.
            ConstraintLayout attendanceSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (attendanceSheetContainer == null) {
                break missingId;
            }

            id = R.id.attendance_sheet_shadow_container;
            FrameLayout attendanceSheetShadowContainer = ViewBindings.findChildViewById(rootView, id);
            if (attendanceSheetShadowContainer == null) {
                break missingId;
            }

            // Lookups go in alphabetical field order. With container and skipButton both missing,
            // the message names container.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.post_container;
            ConstraintLayout postContainer = ViewBindings.findChildViewById(rootView, id);
            if (postContainer == null) {
                break missingId;
            }

            id = R.id.post_content_view;
            PostContentView postContentView = ViewBindings.findChildViewById(rootView, id);
            if (postContentView == null) {
                break missingId;
            }

            id = R.id.post_message_text_view;
            BetterTextView postMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (postMessageTextView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            BetterNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.select_group_button;
            SelectGroupButton selectGroupButton = ViewBindings.findChildViewById(rootView, id);
            if (selectGroupButton == null) {
                break missingId;
            }

            id = R.id.share_button;
            MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.status_bar_view;
            // As a plain View local, this lookup can fail only if the id is absent, never on the
            // cast.
            View statusBarView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; the root is cast here and not before.
            return new ActivityPromoteBinding((CoordinatorLayout) rootView, attendanceSheetContainer,
                    attendanceSheetShadowContainer, container, postContainer, postContentView, postMessageTextView,
                    scrollView, selectGroupButton, shareButton, skipButton, statusBarView, titleTextView);
        }
        // The message carries the full resource name, for example
        // "app.quanonex.church:id/share_button".
        String missingId = rootView.getResources().getResourceName(id);
        // On failure no binding is returned. When bind is reached through inflate, the
        // NullPointerException propagates to inflate's caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
