package androidx.constraintlayout.widget;

import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import constraint.ConstraintWidget;

/** Stand-in under a shortened name for constraintlayout-core's BasicMeasure.Measurer. */
public interface h {
    void measure(ConstraintWidget widget, BasicMeasure.Measure measure);
}
