package io.sentry.cache;

import io.sentry.SentryOptions;

/** Stand-in for Sentry's persisting scope observer under a shortened name. */
public final class g_2 {

    private final SentryOptions options;

    public g_2(SentryOptions options) {
        this.options = options;
    }

    public void store(Object entity, String fileName) {
        CacheUtils.store(options, entity, ".scope-cache", fileName);
    }
}
