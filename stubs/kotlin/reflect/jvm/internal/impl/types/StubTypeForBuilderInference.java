package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's placeholder type that builder inference has not resolved yet. */
public final class StubTypeForBuilderInference extends KotlinType {
    public StubTypeForBuilderInference(String name) {
        super(name);
    }
}
