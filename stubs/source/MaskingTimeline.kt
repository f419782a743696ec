package source

// Stands in for Media3's MaskingMediaSource.MaskingTimeline: the timeline shown while the real one
// loads, whose single period uid replaces the inner source's first one.
class MaskingTimeline(val replacedInternalPeriodUid: Any?) {
    companion object {
        @JvmField
        val MASKING_EXTERNAL_PERIOD_UID = Any()
    }
}
