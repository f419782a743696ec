package common

import webvtt.WebvttCueInfo

// Stands in for the comparators of a merged library class; kind 5 orders WebVTT cues by start time.
class KindComparator(kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int =
        (first as WebvttCueInfo).startTimeUs.compareTo((second as WebvttCueInfo).startTimeUs)
}
