/*
 * layout() applies pass first, and setting needBuildGraph to true invalidates the inherited
 * dependency graph.
 */
package constraint;

/** Stand-in for constraintlayout-core's ConstraintWidgetContainer under the member names the app uses. */
public class ConstraintWidgetContainer extends androidx.constraintlayout.core.widgets.ConstraintWidgetContainer {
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
