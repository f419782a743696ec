package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's KotlinType, reduced to its name. */
public class KotlinType {
    public final String name;

    public KotlinType(String name) {
        this.name = name;
    }
}
