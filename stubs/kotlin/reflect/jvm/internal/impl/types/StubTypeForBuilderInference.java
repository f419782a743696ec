/*
 * Only a named KotlinType here.
 */
package kotlin.reflect.jvm.internal.impl.types;

/** Stand-in for kotlin-reflect's StubTypeForBuilderInference. */
public final class StubTypeForBuilderInference extends KotlinType {
    public StubTypeForBuilderInference(String name) {
        super(name);
    }
}
