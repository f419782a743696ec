/*
 * Records each format change and DRM error as a triple in events, rather than notifying listeners
 * as Media3's collector does.
 */
package analytics

import source.MediaLoadData
import source.MediaPeriodId
import tracking.MediaPeriodQueueTracker

// Stands in for Media3's DefaultAnalyticsCollector.
class AnalyticsCollector(val player: Player?) {
    val queueTracker = MediaPeriodQueueTracker()
    val events = ArrayList<Triple<Int, MediaPeriodId?, Any>>()

    fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        events.add(Triple(windowIndex, mediaPeriodId, mediaLoadData))
    }

    fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, error: Exception) {
        events.add(Triple(windowIndex, mediaPeriodId, error))
    }
}
