/*
 * Each schedule call hands the executor a SwitchRunnable holding this scheduler, the context,
 * callback and event; guard is simply the same store as eventStore.
 */
package scheduling;

import app.dispatch.SwitchRunnable;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Stand-in for the transport runtime's default scheduler. */
public final class EventScheduler implements Scheduler {

    public static final Logger logger = Logger.getLogger("TransportRuntime.EventScheduler");

    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final SQLiteEventStore eventStore;
    public final SQLiteEventStore guard;
    private final Executor executor;

    public EventScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, SQLiteEventStore eventStore) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        guard = eventStore;
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        executor.execute(new SwitchRunnable(this, transportContext, callback, event));
    }
}
