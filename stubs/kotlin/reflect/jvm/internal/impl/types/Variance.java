/*
 * Keeps only each variance's keyword label.
 */
package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's Variance. */
public enum Variance {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    private final String label;

    Variance(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
