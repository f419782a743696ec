package kotlin.reflect.jvm.internal.impl.descriptors;

/** Stand-in for kotlin-reflect's ValueParameterDescriptor; the configurers only cast to it. */
public interface ValueParameterDescriptor {
}
