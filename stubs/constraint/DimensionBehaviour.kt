package constraint

// The library's enum, under the name the app uses.
typealias DimensionBehaviour = androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
