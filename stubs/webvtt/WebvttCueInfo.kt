package webvtt

import text.Cue

// Stands in for Media3's WebvttCueInfo: a cue with the time span it shows in.
class WebvttCueInfo(val cue: Cue, val startTimeUs: Long, val endTimeUs: Long)
