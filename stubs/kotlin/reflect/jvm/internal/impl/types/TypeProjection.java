/*
 * A class holding three given values; kotlin-reflect's TypeProjection is an interface.
 */
package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's TypeProjection. */
public class TypeProjection {
    private final Variance variance;
    private final KotlinType type;
    private final boolean star;

    public TypeProjection(Variance variance, KotlinType type, boolean star) {
        this.variance = variance;
        this.type = type;
        this.star = star;
    }

    public boolean isStarProjection() {
        return star;
    }

    public KotlinType getType() {
        return type;
    }

    public Variance getProjectionKind() {
        return variance;
    }
}
