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
        // Indexes 0 to 2 pick their own value and any other index returns provideFourthValue.
        // Nothing is cached, so every invoke asks the activity again.
        switch (index) {
            case 0:
                return EventDetailActivity.provideFirstValue(activity);
            case 1:
                return EventDetailActivity.provideSecondValue(activity);
            case 2:
                return EventDetailActivity.provideThirdValue(activity);
            default:
                return EventDetailActivity.provideFourthValue(activity);
        }
    }
}
