package app.renderer

import collections.ArrayFunctions
import collections.IterableFunctions

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

class ExcludedNamesConfigurer : (Any?) -> Any? {

  override fun invoke(options: Any?): Any? {
    val existing = (options as DescriptorRendererOptions).n()
    val builtInNames = ArrayFunctions.wrapArray(
        arrayOf<FqName>(
            StandardNames.FqNames.q,
            StandardNames.FqNames.r,
        )
    ) as Iterable<*>
    // The union keeps every name already returned by n() and adds the two built-in names without
    // duplicating them.
    options.f(IterableFunctions.union(builtInNames, existing))
    return Unit
  }
}
