/*
 * Keeps the four dependencies it is given and builds a new EventScheduler from them on every get()
 * call.
 */
package common;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import java.util.concurrent.Executor;
import scheduling.EventScheduler;

/** Stand-in for the transport runtime's scheduler factory. */
public final class SchedulerProvider {

    private final Executor executor;
    private final BackendRegistry backendRegistry;
    private final WorkScheduler workScheduler;
    private final SQLiteEventStore eventStore;

    public SchedulerProvider(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, SQLiteEventStore eventStore) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
    }

    public Object get() {
        return new EventScheduler(executor, backendRegistry, workScheduler, eventStore);
    }
}
