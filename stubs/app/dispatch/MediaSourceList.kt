package app.dispatch

import analytics.AnalyticsCollector

// Stands in for Media3's MediaSourceList (package-private there): the player's media sources, whose
// events go to the analytics collector.
class MediaSourceList(val eventListener: AnalyticsCollector)
