package io.sentry

import io.sentry.protocol.SentryId
import io.sentry.protocol.s_2

// Stand-in for Sentry's span context under a shortened name.
class j2_2(traceId: s_2, spanId: SpanId, operation: String, parentSpanId: SpanId?) :
    SpanContext(SentryId(traceId.toString()), spanId, operation, parentSpanId, null)
