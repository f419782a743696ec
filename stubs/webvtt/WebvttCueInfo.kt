package webvtt

import text.Cue

// Stands in for Media3's WebvttCueInfo.
class WebvttCueInfo(val cue: Cue, val startTimeUs: Long, val endTimeUs: Long)
