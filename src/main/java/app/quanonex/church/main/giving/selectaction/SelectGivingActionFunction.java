/*
 * Adapts nine updateItems methods from different screens and views into one no-argument function
 * that pushes a stored list into a stored target. The constructor fixes target, list and index,
 * and each invoke casts the target to the class that index names and hands it the same list. The
 * list is held by reference, so changes made to it after construction are seen by later invokes.
 */
package app.quanonex.church.main.giving.selectaction;

import android.view.KeyEvent;

import app.quanonex.church.main.grouptabslayout.GroupsTabLayout;
import app.quanonex.church.notifications.center.NotificationCenterActivity;
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl;
import app.quanonex.church.post.likerssheet.PostLikesSheet;
import app.quanonex.church.search.SearchActivity;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;
import app.quanonex.church.user.detail.UserDetailActivity;
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SelectGivingActionFunction implements Function0 {

    public final int index;
    /**
     * Typed as KeyEvent.Callback, which both Android activities and views implement, so one field
     * can hold either kind of target.
     */
    public final KeyEvent.Callback target;
    /**
     * A raw List passed on unchecked, so the element type is left to the receiving updateItems.
     */
    public final List items;

    public SelectGivingActionFunction(KeyEvent.Callback target, List items, int index) {
        this.index = index;
        this.target = target;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // The index decides which type the target is cast to.
        switch (index) {
            // Index and target class must be chosen together, for example 0 with a
            // SelectGivingActionViewImpl and 1 with a GroupsTabLayout. A mismatch only surfaces as
            // a ClassCastException when invoke runs, not at construction.
            case 0:
                return SelectGivingActionViewImpl.updateItems((SelectGivingActionViewImpl) target, items);
            case 1:
                return GroupsTabLayout.updateItems((GroupsTabLayout) target, items);
            case 2:
                return NotificationCenterActivity.updateItems((NotificationCenterActivity) target, items);
            case 3:
                return NotificationSettingsViewImpl.updateItems((NotificationSettingsViewImpl) target, items);
            case 4:
                return PostLikesSheet.updateItems((PostLikesSheet) target, items);
            case 5:
                return SearchActivity.updateItems((SearchActivity) target, items);
            case 6:
                return ApprovedUserRecyclerView.updateItems((ApprovedUserRecyclerView) target, items);
            case 7:
                return UserDetailActivity.updateItems((UserDetailActivity) target, items);
            // Index 8 and every value outside 0 to 7, negative included, go to
            // UnapprovedUserRecyclerView.
            default:
                return UnapprovedUserRecyclerView.updateItems((UnapprovedUserRecyclerView) target, items);
        }
    }
}
