package kotlin.reflect.jvm.internal.impl.renderer;

import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/** Stand-in for kotlin-reflect's DescriptorRendererImpl under the short names the formatter calls. */
public class DescriptorRendererImpl {
    public static final Object g = new Object();

    public String a0(KotlinType type) {
        return type.name;
    }

    public String D(ConstantValue constant) {
        return constant.value instanceof String ? '"' + (String) constant.value + '"' : String.valueOf(constant.value);
    }
}
