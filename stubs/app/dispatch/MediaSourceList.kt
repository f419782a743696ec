package app.dispatch

import analytics.AnalyticsCollector

// Stands in for Media3's package-private MediaSourceList.
class MediaSourceList(val eventListener: AnalyticsCollector)
