/*
 * Turns a type projection, a constant or a type into text through the renderer it holds, with kind
 * saying which of the three the value is.
 */
package app.renderer

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class RendererValueFormatter(val renderer: DescriptorRendererImpl, val kind: Int) : (Any?) -> Any? {

  override fun invoke(value: Any?): Any? {
    return when (kind) {
      0 -> {
        val projection = value as TypeProjection
        // Star projections print as *. Invariant projections print the type alone, and other
        // variances put the variance's string form and a space before the type.
        if (projection.isStarProjection) {
          "*"
        } else {
          val typeText = this.renderer.renderType(projection.type)
          if (projection.projectionKind == Variance.INVARIANT) {
            typeText
          } else {
            projection.projectionKind.toString() + " " + typeText
          }
        }
      }
      1 -> {
        value as ConstantValue
        this.renderer.renderConstant(value)
      }
      else -> this.renderer.renderType(value as KotlinType)
    }
  }
}
