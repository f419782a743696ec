/*
 * Keeps only its constructor arguments, with the map copied into a HashMap of its own.
 */
package tracing;

import io.sentry.ILogger;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Sentry's trace baggage as CompositeHolder kind 4 copies it. */
public final class Baggage {

    public final HashMap<String, String> keyValues;
    public final boolean mutable;
    public final ILogger logger;

    @SuppressWarnings("unchecked")
    public Baggage(Map<?, ?> keyValues, boolean mutable, ILogger logger) {
        this.keyValues = new HashMap<>((Map<String, String>) keyValues);
        this.mutable = mutable;
        this.logger = logger;
    }
}
