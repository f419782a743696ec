package analytics

// Stands in for the media player that the analytics collector watches: its timeline, as the uids
// of its periods in order, and the index of the period playing.
interface Player {
    fun getCurrentTimeline(): List<Any?>

    fun getCurrentPeriodIndex(): Int
}
