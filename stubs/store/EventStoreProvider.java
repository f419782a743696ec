/*
 * Each get() builds a new SQLiteEventStore with fresh clocks, using the module's database name,
 * schema version and store config.
 */
package store;

import android.content.Context;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

/** Stand-in for the transport runtime's event-store factory. */
public final class EventStoreProvider {

    private final Context context;

    public EventStoreProvider(Context context) {
        this.context = context;
    }

    public Object get() {
        Object schemaManager = SchemaManager_Factory.newInstance(context, EventStoreModule_DbNameFactory.dbName(), EventStoreModule_SchemaVersionFactory.schemaVersion());
        return SQLiteEventStore_Factory.newInstance(new WallTimeClock(), new UptimeClock(), EventStoreModule_StoreConfigFactory.storeConfig(), schemaManager, context::getPackageName);
    }
}
