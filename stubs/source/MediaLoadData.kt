package source

// Stands in for Media3's MediaLoadData: what a load is for and the media time span it covers.
class MediaLoadData(val dataType: Int, val trackType: Int, val mediaStartTimeMs: Long, val mediaEndTimeMs: Long)
