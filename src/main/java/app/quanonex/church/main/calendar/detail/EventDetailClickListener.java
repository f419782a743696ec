package app.quanonex.church.main.calendar.detail;

import android.view.View;

public final class EventDetailClickListener implements View.OnClickListener {

    public final int index;
    public final EventDetailActivity activity;

    public EventDetailClickListener(EventDetailActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // One listener serves four click handlers. Indexes 0, 1 and 2 pick their own handler, and
        // any other value, negative included, runs onShareClick.
        switch (index) {
            case 0:
                EventDetailActivity.onGroupNameClick(activity, view);
                return;
            case 1:
                EventDetailActivity.onMuteClick(activity, view);
                return;
            case 2:
                EventDetailActivity.onSaveToCalendarClick(activity, view);
                return;
            default:
                EventDetailActivity.onShareClick(activity, view);
        }
    }
}
