/*
 * Renders types by bare name and constants by value, strings quoted.
 */
package kotlin.reflect.jvm.internal.impl.renderer;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** Stand-in for kotlin-reflect's DescriptorRendererImpl. */
public class DescriptorRendererImpl {
    public String renderType(KotlinType type) {
        return type.name;
    }

    public String renderConstant(ConstantValue constant) {
        return constant.value instanceof String ? '"' + (String) constant.value + '"' : String.valueOf(constant.value);
    }
}
