package source

// Stands in for Media3's MediaSource.MediaPeriodId.
data class MediaPeriodId(val periodUid: Any?) {
    fun copyWithPeriodUid(newPeriodUid: Any?): MediaPeriodId = copy(periodUid = newPeriodUid)
}
