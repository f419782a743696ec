package analytics

// Stands in for Media3's Player: its timeline as the uids of its periods, and the period playing.
interface Player {
    fun getCurrentTimeline(): List<Any?>

    fun getCurrentPeriodIndex(): Int
}
