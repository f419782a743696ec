package shared;

import java.util.Map;

/** Stand-in for library helpers: Sentry's concurrent map copy. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static <K, V> Map<K, V> newConcurrentHashMap(Map<K, V> map) {
        return io.sentry.util.CollectionUtils.newConcurrentHashMap(map);
    }
}
