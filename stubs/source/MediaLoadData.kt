package source

// Stands in for Media3's MediaLoadData.
class MediaLoadData(val dataType: Int, val trackType: Int, val mediaStartTimeMs: Long, val mediaEndTimeMs: Long)
