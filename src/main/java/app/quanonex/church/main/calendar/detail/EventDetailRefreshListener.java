package app.quanonex.church.main.calendar.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Doubles as result callback and refresh listener for one activity.
 */
public final class EventDetailRefreshListener implements d.b_2, SwipeRefreshLayout.OnRefreshListener {

    public final EventDetailActivity activity;

    public EventDetailRefreshListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object value) {
        // A value of any other type throws ClassCastException.
        EventDetailActivity.handleResult(activity, (d.a_2) value);
    }

    @Override
    public void onRefresh() {
        EventDetailActivity.handleRefresh(activity);
    }
}
