/*
 * Only wraps the raw value.
 */
package kotlin.reflect.jvm.internal.impl.resolve.constants;

/** Stand-in for kotlin-reflect's ConstantValue. */
public class ConstantValue {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }
}
