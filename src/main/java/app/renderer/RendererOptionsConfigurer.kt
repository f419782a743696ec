/*
 * Applies one fixed configuration step, chosen by kind, to a value passed as Any?. Kinds 0 to 5
 * set fields on renderer options and return Unit, and kinds 6 and 8 return a fixed text for a
 * value parameter. Kind 7 filters a type, and every other kind returns the type it was given.
 */
package app.renderer

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference

class RendererOptionsConfigurer(val kind: Int) : (Any?) -> Any? {

  override fun invoke(value: Any?): Any? {
    return when (kind) {
      // Kinds 0, 1 and 2 all turn off withDefinedIn. Kinds 0 and 1 also clear the modifier set.
      0 -> {
        value as DescriptorRendererOptions
        value.withDefinedIn = false
        value.modifiers = emptySet()
        Unit
      }
      // Same as kind 0, also leaving out the supertypes.
      1 -> {
        value as DescriptorRendererOptions
        value.withDefinedIn = false
        value.modifiers = emptySet()
        value.withoutSuperTypes = true
        Unit
      }
      2 -> {
        value as DescriptorRendererOptions
        value.withDefinedIn = false
        Unit
      }
      3 -> {
        value as DescriptorRendererOptions
        value.modifiers = DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS
        Unit
      }
      4 -> {
        value as DescriptorRendererOptions
        value.modifiers = DescriptorRendererModifier.ALL
        Unit
      }
      5 -> {
        value as DescriptorRendererOptions
        value.textFormat = RenderingFormat.HTML
        value.modifiers = DescriptorRendererModifier.ALL
        Unit
      }
      // The cast only checks the type. The result is the empty string whatever the parameter is,
      // and kind 8 likewise always gives the dots.
      6 -> {
        value as ValueParameterDescriptor
        ""
      }
      8 -> {
        value as ValueParameterDescriptor
        "..."
      }
      // Stub types from builder inference are replaced by null.
      7 -> {
        var inner: KotlinType? = value as KotlinType
        if (inner is StubTypeForBuilderInference) {
          inner = null
        }
        inner
      }
      else -> {
        // Any other kind, 9 included, returns the value unchanged. A value that is not a
        // KotlinType throws ClassCastException.
        value as KotlinType
      }
    }
  }
}
