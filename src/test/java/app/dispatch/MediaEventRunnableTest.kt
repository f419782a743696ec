/*
 * Runs SwitchRunnable with several targets and checks each effect: a media period queue refreshing
 * the analytics tracker, DRM and media dispatchers calling a listener, and a forwarder handing
 * window, period and payload to the collector.
 */
package app.dispatch

import analytics.AnalyticsCollector
import analytics.Player
import collect.ListBuilder
import drm.DrmEventDispatcher
import drm.DrmSessionEventListener
import events.EventDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import source.MediaLoadData
import source.MediaPeriodId
import source.MediaSourceEventListener
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** A media and DRM listener that writes each event down as "method window periodUid". */
fun recordingListener(events: MutableList<String>): Any = Proxy.newProxyInstance(
    MediaSourceEventListener::class.java.classLoader,
    arrayOf(MediaSourceEventListener::class.java, DrmSessionEventListener::class.java),
) { _, method, args -> events += "${method.name} ${args[0]} ${(args[1] as MediaPeriodId?)?.periodUid}"; null }

class MediaEventRunnableTest {
    private val first = MediaPeriodId("a")
    private val second = MediaPeriodId("b")
    /**
     * The player stands at period index 1 of the timeline a, b, so its current period uid is b.
     */
    private val player = object : Player {
        override fun getCurrentTimeline() = listOf<Any?>("a", "b")

        override fun getCurrentPeriodIndex() = 1
    }

    @Test
    fun queueRefreshUpdatesTheTracker() {
        val collector = AnalyticsCollector(player)
        val tracker = collector.queueTracker

        SwitchRunnable(MediaPeriodQueue(collector), ListBuilder().apply { add(first); add(second) }, second, 0).run()
        assertEquals(listOf(first, second), tracker.mediaPeriodQueue)
        // Playing is the queue head, and current comes out as second, whose uid b is the player's
        // current period.
        assertEquals(listOf(first, second, second), listOf(tracker.playingMediaPeriod, tracker.readingMediaPeriod, tracker.currentPlayerMediaPeriod))
        assertEquals(setOf(first, second), tracker.mediaPeriodTimelines.keys)

        tracker.currentPlayerMediaPeriod = first
        SwitchRunnable(MediaPeriodQueue(collector), ListBuilder(), null, 0).run()
        assertEquals(emptyList<Any?>(), tracker.mediaPeriodQueue)
        // With an empty queue only the queue is cleared; playing, reading and the hand-set current
        // period stay as they were.
        assertEquals(listOf(first, second, first), listOf(tracker.playingMediaPeriod, tracker.readingMediaPeriod, tracker.currentPlayerMediaPeriod))
    }

    @Test
    fun eventsReachTheirListener() {
        val events = ArrayList<String>()
        val listener = recordingListener(events)
        val data = MediaLoadData(1, 2, 0, 100)
        val error = Exception()

        // Each dispatcher reports its own window and period, 2 with a and 5 with b, not anything
        // from the runnable's other arguments.
        SwitchRunnable(DrmEventDispatcher(CopyOnWriteArrayList<Any?>(), 2, first), listener, error, 3).run()
        SwitchRunnable(EventDispatcher(CopyOnWriteArrayList<Any?>(), 5, second), listener, data, 8).run()
        assertEquals(listOf("onDrmSessionManagerError 2 a", "onDownstreamFormatChanged 5 b"), events)

        val collector = AnalyticsCollector(player)
        val forwarder = io.sentry.internal.debugmeta.c_2(MediaSourceList(collector))
        // The forwarder unpacks each Pair into window and period, a null period included, and
        // passes the payload through.
        SwitchRunnable(forwarder, android.util.Pair(4, first), data, 1).run()
        SwitchRunnable(forwarder, android.util.Pair(6, null), error, 2).run()
        assertEquals(listOf(Triple(4, first, data), Triple(6, null, error)), collector.events)
    }
}
