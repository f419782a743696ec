package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's TypeProjection under the short method names the formatter calls. */
public class TypeProjection {
    private final Variance variance;
    private final KotlinType type;
    private final boolean star;

    public TypeProjection(Variance variance, KotlinType type, boolean star) {
        this.variance = variance;
        this.type = type;
        this.star = star;
    }

    public boolean d() {
        return star;
    }

    public KotlinType a() {
        return type;
    }

    public Variance b() {
        return variance;
    }
}
