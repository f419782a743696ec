/*
 * Has four of kotlin-reflect's modifiers, so ALL holds just these.
 */
package kotlin.reflect.jvm.internal.impl.renderer;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for kotlin-reflect's DescriptorRendererModifier. */
public enum DescriptorRendererModifier {
    VISIBILITY,
    MODALITY,
    OVERRIDE,
    ANNOTATIONS;

    public static final Set<DescriptorRendererModifier> ALL = EnumSet.allOf(DescriptorRendererModifier.class);
    public static final Set<DescriptorRendererModifier> ALL_EXCEPT_ANNOTATIONS =
            EnumSet.complementOf(EnumSet.of(ANNOTATIONS));
}
