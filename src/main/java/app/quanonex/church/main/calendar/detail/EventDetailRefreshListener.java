/*
 * Lets one object that holds the activity serve as both the activity-result callback and the
 * swipe-to-refresh listener, handing each event to a static handler on EventDetailActivity.
 */
package app.quanonex.church.main.calendar.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class EventDetailRefreshListener implements ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once in the constructor and shared by both callbacks.
     */
    public final EventDetailActivity activity;

    public EventDetailRefreshListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        EventDetailActivity.handleResult(activity, result);
    }

    @Override
    public void onRefresh() {
        EventDetailActivity.handleRefresh(activity);
    }
}
