package widget

// Stands in for androidx.core's ResourcesCompat.FontCallback under the name the app uses.
typealias FontCallback = androidx.core.content.res.ResourcesCompat.FontCallback
