package app.renderer

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

class ExcludedNamesConfigurer : (Any?) -> Any? {

  override fun invoke(options: Any?): Any? {
    val existing = (options as DescriptorRendererOptions).excludedTypeAnnotationClasses
    val builtInNames = listOf(
            StandardNames.FqNames.extensionFunctionType,
            StandardNames.FqNames.contextFunctionTypeParams,
    )
    // The union keeps every name already excluded and adds the two built-in names without
    // duplicating them.
    options.excludedTypeAnnotationClasses = builtInNames.union(existing)
    return Unit
  }
}
