package upload;

import android.content.Context;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import java.util.concurrent.Executor;

/** Stand-in for the transport runtime's uploader factory. */
public final class UploaderProvider {

    private final Context context;
    private final BackendRegistry backendRegistry;
    private final SQLiteEventStore eventStore;
    private final WorkScheduler workScheduler;
    private final Executor executor;

    public UploaderProvider(Context context, BackendRegistry backendRegistry, SQLiteEventStore eventStore, WorkScheduler workScheduler, Executor executor) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
    }

    /**
     * Returns Object, whereas the transport runtime's factory returns an Uploader, so callers must
     * cast.
     */
    public Object get() {
        return Uploader_Factory.newInstance(context, backendRegistry, eventStore, workScheduler, executor, eventStore, new WallTimeClock(), new UptimeClock(), eventStore);
    }
}
