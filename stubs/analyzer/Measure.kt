package analyzer

// The library's measure record, under the name the app uses.
typealias Measure = androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
