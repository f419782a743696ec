package app.dispatch

import analytics.AnalyticsCollector

// Stands in for Media3's package-private MediaPeriodQueue.
class MediaPeriodQueue(val analyticsCollector: AnalyticsCollector)
