package com.google.firebase.messaging;

import app.quanonex.church.ConnectivitySubject;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import idlemode.IdleModeReceiver;
import java.util.concurrent.Executor;

/**
 * Stand-in under a shortened name: with kind 15 a connectivity library's network observing
 * strategy; by get() the transport runtime's work-initializer factory.
 */
public class t_2 {

    public Object r;
    public Object s;
    public Object t;
    public Object lastEvent;

    public t_2() {
    }

    public t_2(int kind) {
        s = new ConnectivitySubject();
        t = new IdleModeReceiver(this);
    }

    public Object get() {
        SQLiteEventStore store = (SQLiteEventStore) s;
        return WorkInitializer_Factory.newInstance((Executor) r, store, (WorkScheduler) t, store);
    }
}
