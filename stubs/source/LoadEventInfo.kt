package source

// Stands in for Media3's LoadEventInfo; the app only passes it on to listeners.
class LoadEventInfo
