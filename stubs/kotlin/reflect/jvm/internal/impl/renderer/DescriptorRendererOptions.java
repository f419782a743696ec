package kotlin.reflect.jvm.internal.impl.renderer;

import java.util.Collections;
import java.util.Set;

/** Stand-in for kotlin-reflect's DescriptorRendererOptions under the short names the configurers call. */
public class DescriptorRendererOptions {
    public Set<?> excludedTypeAnnotationClasses = Collections.emptySet();
    public Set<DescriptorRendererModifier> modifiers = DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS;
    public RenderingFormat textFormat = RenderingFormat.PLAIN;
    public boolean withDefinedIn = true;
    public boolean withoutSuperTypes = false;

    public Set<?> n() {
        return excludedTypeAnnotationClasses;
    }

    public void f(Set<?> names) {
        excludedTypeAnnotationClasses = names;
    }

    public void m() {
        withDefinedIn = false;
    }

    public void d(Set<DescriptorRendererModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void o() {
        withoutSuperTypes = true;
    }

    public void i(RenderingFormat format) {
        textFormat = format;
    }
}
