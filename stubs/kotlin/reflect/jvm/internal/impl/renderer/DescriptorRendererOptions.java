/*
 * Only five options are kept, as public fields with these defaults.
 */
package kotlin.reflect.jvm.internal.impl.renderer;

import java.util.Collections;
import java.util.Set;

/** Stand-in for kotlin-reflect's DescriptorRendererOptions. */
public class DescriptorRendererOptions {
    public Set<?> excludedTypeAnnotationClasses = Collections.emptySet();
    public Set<DescriptorRendererModifier> modifiers = DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS;
    public RenderingFormat textFormat = RenderingFormat.PLAIN;
    public boolean withDefinedIn = true;
    public boolean withoutSuperTypes = false;
}
