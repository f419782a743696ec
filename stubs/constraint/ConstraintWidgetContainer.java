package constraint;

/**
 * Stand-in for constraintlayout-core's ConstraintWidgetContainer under the member names the app
 * uses; the layout is the library's solver.
 */
public class ConstraintWidgetContainer extends androidx.constraintlayout.core.widgets.ConstraintWidgetContainer {
    // The library has no getter for its pass, so it is kept here and handed on by layout().
    public int pass;
    public final DependencyGraph dependencyGraph = new DependencyGraph();

    @Override
    public void layout() {
        setPass(pass);
        super.layout();
    }

    public final class DependencyGraph {
        private boolean needBuildGraph;

        public boolean getNeedBuildGraph() {
            return needBuildGraph;
        }

        public void setNeedBuildGraph(boolean needBuildGraph) {
            this.needBuildGraph = needBuildGraph;
            if (needBuildGraph) {
                mDependencyGraph.invalidateGraph();
            }
        }
    }
}
