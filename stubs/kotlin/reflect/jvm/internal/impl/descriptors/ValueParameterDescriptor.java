package kotlin.reflect.jvm.internal.impl.descriptors;

/** Stand-in for kotlin-reflect's ValueParameterDescriptor. */
public interface ValueParameterDescriptor {
}
