package source

// Stands in for Media3's MaskingMediaSource.MaskingTimeline.
class MaskingTimeline(val replacedInternalPeriodUid: Any?) {
    companion object {
        @JvmField
        val MASKING_EXTERNAL_PERIOD_UID = Any()
    }
}
