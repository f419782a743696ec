package text

// Stands in for Media3's Subtitle.
interface Subtitle {
    fun getEventTimeCount(): Int

    fun getNextEventTimeIndex(timeUs: Long): Int

    fun getEventTime(index: Int): Long

    fun getCues(timeUs: Long): List<Any?>
}
