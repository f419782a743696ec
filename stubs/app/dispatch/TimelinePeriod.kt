package app.dispatch

// Stands in for Media3's Timeline.Period: the period a timeline lookup fills in.
class TimelinePeriod {
    var uid: Any? = null
}
