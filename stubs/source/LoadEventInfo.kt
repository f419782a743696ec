package source

// Stands in for Media3's LoadEventInfo.
class LoadEventInfo
