package tracking

import analytics.Player
import app.dispatch.TimelinePeriod
import collect.ListSnapshot
import source.MediaPeriodId

// Stands in for Media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker: the player's queue of
// media periods, which of them play, are read and are current, and the timeline each is found in.
class MediaPeriodQueueTracker {
    var mediaPeriodQueue = ListSnapshot.copyOf(emptyList<Any?>())
    var playingMediaPeriod: MediaPeriodId? = null
    var readingMediaPeriod: MediaPeriodId? = null
    var currentPlayerMediaPeriod: MediaPeriodId? = null
    val period = TimelinePeriod()
    val mediaPeriodTimelines = HashMap<MediaPeriodId, List<Any?>>()

    // Keeps the tracked periods that the timeline holds, each with that timeline.
    fun updateMediaPeriodTimelines(timeline: List<Any?>) {
        mediaPeriodTimelines.clear()
        for (mediaPeriod in mediaPeriodQueue + listOf(playingMediaPeriod, readingMediaPeriod, currentPlayerMediaPeriod)) {
            if (mediaPeriod is MediaPeriodId && mediaPeriod.periodUid in timeline) {
                mediaPeriodTimelines[mediaPeriod] = timeline
            }
        }
    }

    companion object {
        /** The queued period (or else the playing one) that is the player's current period. */
        @JvmStatic
        fun findCurrentPlayerMediaPeriodInQueue(
            player: Player,
            queue: ListSnapshot,
            playingMediaPeriod: MediaPeriodId?,
            period: TimelinePeriod,
        ): MediaPeriodId? {
            period.uid = player.getCurrentTimeline().getOrNull(player.getCurrentPeriodIndex())
            val queued = queue.firstOrNull { (it as MediaPeriodId).periodUid == period.uid } as MediaPeriodId?
            return queued ?: playingMediaPeriod?.takeIf { it.periodUid == period.uid }
        }
    }
}
