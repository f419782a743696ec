/*
 * Checks how CompositeHolder merges three scopes, global, isolation and current, into one view.
 * Single values come from the first scope that has them set, starting with current, while maps and
 * lists are merged with the narrower scope winning. Writes go to isolation, the default type set
 * in globalOptions. Copies are checked too: a combined copy shares the global scope object, and
 * propagation-context copies keep their ids and carry over the baggage.
 */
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
    /**
     * ISOLATION as the default scope type is what routes the combined writes in the third test to
     * isolation.
     */
    private val globalOptions = SentryOptions().apply { release = "1.0"; defaultScopeType = ScopeType.ISOLATION }
    private val global = b1_2(globalOptions)
    private val isolation = b1_2(globalOptions)
    /**
     * Only current allows two breadcrumbs, and that bound caps the merged breadcrumb list.
     */
    private val current = b1_2(SentryOptions().apply { maxBreadcrumbs = 2 })
    private val combined = CompositeHolder(global, isolation, current, 3)

    @Test
    fun readsTakeCurrentThenIsolationThenGlobal() {
        global.setScreen("global")
        isolation.setScreen("isolation")
        // Isolation wins while current has no screen; once current sets one, current wins.
        assertEquals("isolation", combined.getScreen())
        current.setScreen("current")
        assertEquals("current", combined.getScreen())
        global.user = User().apply { id = "g" }
        assertEquals("g", combined.getUser()!!.id)
        // Empty lists, the empty id and the no-op client count as unset.
        global.fingerprint.add("global")
        assertEquals(listOf("global"), combined.getFingerprint())
        global.setReplayId(s_2())
        global.client = object : W_2 {}
        // getOptions yields the global options even though current carries its own.
        assertEquals(listOf(global.replayId, global.client, globalOptions), listOf(combined.getReplayId(), combined.getClient(), combined.getOptions()))
    }

    @Test
    fun collectionsAreMergedWithCurrentWinning() {
        global.tags["a"] = "global"
        isolation.tags.putAll(mapOf("a" to "isolation", "b" to "isolation"))
        current.tags["b"] = "current"
        // Key a takes isolation's value over global's and key b takes current's over isolation's,
        // so here each key comes from the narrowest scope holding it.
        assertEquals(mapOf("a" to "isolation", "b" to "current"), combined.getTags())
        val processors = List(3) { object : EventProcessor {} }
        current.eventProcessors.add(EventProcessorAndOrder(processors[2], 3))
        global.eventProcessors.add(EventProcessorAndOrder(processors[0], 1))
        isolation.eventProcessors.add(EventProcessorAndOrder(processors[1], 2))
        // Added in the order current, global, isolation, the processors return as global,
        // isolation, current; scope order and the order values 1 to 3 agree here, so either
        // ranking gives this list.
        assertEquals(processors, combined.getEventProcessors())
        // Sorted by time, then bounded by the current scope's two breadcrumbs.
        val (old, middle, new) = listOf(1000L, 2000L, 3000L).map { Breadcrumb(Date(it)) }
        global.addBreadcrumb(new, null)
        isolation.addBreadcrumb(old, null)
        current.addBreadcrumb(middle, null)
        // Sorting the 1000, 2000 and 3000 ms breadcrumbs and keeping two drops the oldest, the one
        // from isolation.
        assertEquals(listOf(middle, new), combined.getBreadcrumbs().toList())
        global.contexts.put("os", "global")
        assertEquals("global", combined.getContexts().get("os"))
    }

    @Test
    fun writesGoToTheDefaultScopeAndCloneSharesOnlyGlobal() {
        assertSame(global, combined.selectScope(ScopeType.GLOBAL))
        // selectScope returns the global scope object itself, and for COMBINED the holder itself.
        assertSame(combined, combined.selectScope(ScopeType.COMBINED))
        combined.setLevel(SentryLevel.ERROR)
        combined.startSession()
        // Only isolation received the level, and startSession opened its session there as well.
        assertEquals(listOf(null, SentryLevel.ERROR, null), listOf(global.level, isolation.level, current.level))
        assertNotNull(isolation.getSession())
        val clone = combined.copy() as CompositeHolder
        assertEquals(listOf(3, global), listOf(clone.kind, clone.primary))
        combined.clear()
        // After clear, isolation's level is gone while the copy's secondary still holds ERROR, so
        // the copy owns a separate isolation scope taken before the clear.
        assertEquals(listOf(SentryLevel.ERROR, null), listOf((clone.secondary as b1_2).level, isolation.level))
    }

    @Test
    fun propagationContextCopiesKeepIdsAndRebuildBaggage() {
        val context = CompositeHolder(0)
        assertEquals(listOf(4, null), listOf(context.kind, context.tertiary))
        // Two fresh contexts print different primary values, so each construction makes a new id.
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
        // Copying a context without baggage leaves tertiary null instead of failing.
        assertNull(CompositeHolder(CompositeHolder(0)).tertiary)
    }
}
