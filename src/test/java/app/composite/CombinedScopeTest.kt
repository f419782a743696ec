package app.composite

import io.sentry.*
import io.sentry.internal.eventprocessor.EventProcessorAndOrder
import io.sentry.protocol.User
import io.sentry.protocol.s_2
import java.util.Date
import org.junit.Assert.*
import org.junit.Test
import tracing.Baggage

class CombinedScopeTest {
    private val globalOptions = SentryOptions().apply { release = "1.0"; defaultScopeType = ScopeType.ISOLATION }
    private val global = b1_2(globalOptions)
    private val isolation = b1_2(globalOptions)
    private val current = b1_2(SentryOptions().apply { maxBreadcrumbs = 2 })
    private val combined = CompositeHolder(global, isolation, current, 3)

    @Test
    fun readsTakeCurrentThenIsolationThenGlobal() {
        global.y("global")
        isolation.y("isolation")
        assertEquals("isolation", combined.J())
        current.y("current")
        assertEquals("current", combined.J())
        global.s = User().apply { id = "g" }
        assertEquals("g", combined.P()!!.id)
        // Empty lists, the empty id and the no-op client count as unset.
        global.v.add("global")
        assertEquals(listOf("global"), combined.O())
        global.b(s_2())
        global.J = object : W_2 {}
        assertEquals(listOf(global.I, global.J, globalOptions), listOf(combined.t(), combined.z(), combined.h()))
    }

    @Test
    fun collectionsAreMergedWithCurrentWinning() {
        global.x["a"] = "global"
        isolation.x.putAll(mapOf("a" to "isolation", "b" to "isolation"))
        current.x["b"] = "current"
        assertEquals(mapOf("a" to "isolation", "b" to "current"), combined.B())
        val processors = List(3) { object : EventProcessor {} }
        current.z.add(EventProcessorAndOrder(processors[2], 3))
        global.z.add(EventProcessorAndOrder(processors[0], 1))
        isolation.z.add(EventProcessorAndOrder(processors[1], 2))
        assertEquals(processors, combined.R())
        // Sorted by time, then bounded by the current scope's two breadcrumbs.
        val (old, middle, new) = listOf(1000L, 2000L, 3000L).map { Breadcrumb(Date(it)) }
        global.a(new, null)
        isolation.a(old, null)
        current.a(middle, null)
        assertEquals(listOf(middle, new), combined.r().toList())
        global.F.put("os", "global")
        assertEquals("global", combined.H().get("os"))
    }

    @Test
    fun writesGoToTheDefaultScopeAndCloneSharesOnlyGlobal() {
        assertSame(global, combined.selectScope(ScopeType.GLOBAL))
        assertSame(combined, combined.selectScope(ScopeType.COMBINED))
        combined.N(SentryLevel.ERROR)
        combined.k()
        assertEquals(listOf(null, SentryLevel.ERROR, null), listOf(global.q, isolation.q, current.q))
        assertNotNull(isolation.q())
        val clone = combined.e() as CompositeHolder
        assertEquals(listOf(3, global), listOf(clone.kind, clone.primary))
        combined.clear()
        assertEquals(listOf(SentryLevel.ERROR, null), listOf((clone.secondary as b1_2).q, isolation.q))
    }

    @Test
    fun propagationContextCopiesKeepIdsAndRebuildBaggage() {
        val context = CompositeHolder(0)
        assertEquals(listOf(4, null), listOf(context.kind, context.tertiary))
        assertNotEquals("${CompositeHolder(0).primary}", "${context.primary}")
        val logger: ILogger = NoOpLogger.getInstance()
        context.tertiary = Baggage(hashMapOf("sentry-release" to "1.0"), true, logger)
        val copy = CompositeHolder(context)
        assertEquals(listOf(4, context.primary, context.secondary), listOf(copy.kind, copy.primary, copy.secondary))
        // Kinds other than 3 clone shallowly.
        val clone = CompositeHolder::class.java.getMethod("clone").invoke(copy) as CompositeHolder
        assertEquals(listOf(4, copy.primary, copy.tertiary), listOf(clone.kind, clone.primary, clone.tertiary))
        val baggage = copy.tertiary as Baggage
        assertEquals(listOf(mapOf("sentry-release" to "1.0"), true, logger), listOf(baggage.keyValues, baggage.mutable, baggage.logger))
        assertNull(CompositeHolder(CompositeHolder(0)).tertiary)
    }
}
