package constraint;

/** Stand-in for constraintlayout-core's ConstraintWidget under the property names the app reads. */
public class ConstraintWidget extends androidx.constraintlayout.core.widgets.ConstraintWidget {
    public DimensionBehaviour[] getListDimensionBehaviors() {
        return mListDimensionBehaviors;
    }

    public int[] getResolvedMatchConstraintDefault() {
        return mResolvedMatchConstraintDefault;
    }
}
