package app.quanonex.church.main.calendar.detail;

import kotlin.jvm.functions.Function0;

public final class EventDetailProvider implements Function0 {

    public final int index;
    public final EventDetailActivity activity;

    public EventDetailProvider(EventDetailActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 2 pick their own value and any other index returns provideDescription.
        // Nothing is cached, so every invoke asks the activity again.
        switch (index) {
            case 0:
                return EventDetailActivity.provideTitle(activity);
            case 1:
                return EventDetailActivity.provideTime(activity);
            case 2:
                return EventDetailActivity.provideGroupName(activity);
            default:
                return EventDetailActivity.provideDescription(activity);
        }
    }
}
