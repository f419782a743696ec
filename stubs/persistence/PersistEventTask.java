/*
 * Persists the event through the scheduler's store, then schedules upload work for its context
 * with attempt 1.
 */
package persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import scheduling.EventScheduler;

/** Stand-in for the transport scheduler's critical section that stores an event and schedules its upload. */
public final class PersistEventTask implements SynchronizationGuard.CriticalSection<Object> {

    private final EventScheduler scheduler;
    private final TransportContext transportContext;
    private final EventInternal event;

    public PersistEventTask(EventScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public Object execute() {
        scheduler.eventStore.persist(transportContext, event);
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }
}
