package tracking

import analytics.Player
import app.dispatch.TimelinePeriod
import collect.ListSnapshot
import source.MediaPeriodId

// Stands in for Media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker.
class MediaPeriodQueueTracker {
    var mediaPeriodQueue = ListSnapshot.copyOf(emptyList<Any?>())
    var playingMediaPeriod: MediaPeriodId? = null
    var readingMediaPeriod: MediaPeriodId? = null
    var currentPlayerMediaPeriod: MediaPeriodId? = null
    val period = TimelinePeriod()
    val mediaPeriodTimelines = HashMap<MediaPeriodId, List<Any?>>()

    fun updateMediaPeriodTimelines(timeline: List<Any?>) {
        mediaPeriodTimelines.clear()
        for (mediaPeriod in mediaPeriodQueue + listOf(playingMediaPeriod, readingMediaPeriod, currentPlayerMediaPeriod)) {
            // A period whose uid is not in the new timeline is dropped here, whereas Media3 keeps
            // the timeline it already had for that period.
            if (mediaPeriod is MediaPeriodId && mediaPeriod.periodUid in timeline) {
                mediaPeriodTimelines[mediaPeriod] = timeline
            }
        }
    }

    companion object {
        fun findCurrentPlayerMediaPeriodInQueue(
            player: Player,
            queue: ListSnapshot,
            playingMediaPeriod: MediaPeriodId?,
            period: TimelinePeriod,
        ): MediaPeriodId? {
            period.uid = player.getCurrentTimeline().getOrNull(player.getCurrentPeriodIndex())
            // Matching here uses the period uid alone, whereas Media3 also compares the ad group
            // and ad index.
            val queued = queue.firstOrNull { (it as MediaPeriodId).periodUid == period.uid } as MediaPeriodId?
            return queued ?: playingMediaPeriod?.takeIf { it.periodUid == period.uid }
        }
    }
}
