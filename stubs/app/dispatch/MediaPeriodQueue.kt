package app.dispatch

import analytics.AnalyticsCollector

// Stands in for Media3's MediaPeriodQueue (package-private there): the player's queue of periods,
// whose updates it reports to the analytics collector.
class MediaPeriodQueue(val analyticsCollector: AnalyticsCollector)
