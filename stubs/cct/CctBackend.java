/*
 * Passes decorate and send straight to a backend that CctBackendFactory builds from wall and
 * uptime clocks under the name cct.
 */
package cct;

import android.content.Context;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

/** Stand-in for the transport's package-private CCT backend, handing on to CctBackendFactory's. */
public final class CctBackend implements TransportBackend {

    private final TransportBackend backend;

    public CctBackend(Context context) {
        backend = new CctBackendFactory().create(CreationContext.create(context, new WallTimeClock(), new UptimeClock(), "cct"));
    }

    @Override
    public EventInternal decorate(EventInternal event) {
        return backend.decorate(event);
    }

    @Override
    public BackendResponse send(BackendRequest request) {
        return backend.send(request);
    }
}
