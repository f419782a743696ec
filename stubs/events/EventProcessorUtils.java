package events;

import io.sentry.internal.eventprocessor.EventProcessorAndOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Sentry's event-processor helper on untyped lists. */
public final class EventProcessorUtils {

    private EventProcessorUtils() {
    }

    @SuppressWarnings("unchecked")
    public static CopyOnWriteArrayList<Object> unwrap(CopyOnWriteArrayList<?> ordered) {
        // Copies Sentry's result into a new copy-on-write list.
        return new CopyOnWriteArrayList<>(io.sentry.util.EventProcessorUtils.unwrap((List<EventProcessorAndOrder>) ordered));
    }
}
