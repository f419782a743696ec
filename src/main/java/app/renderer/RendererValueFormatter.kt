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
        // A star projection renders as "*", with no variance or type.
        if (projection.d()) {
          "*"
        } else {
          val typeText = this.renderer.a0(projection.a())
          // Invariant projections print only the type. Otherwise the variance's text and a space
          // come before the type.
          if (projection.b() == Variance.INVARIANT) {
            typeText
          } else {
            projection.b().toString() + " " + typeText
          }
        }
      }
      1 -> {
        value as ConstantValue
        @Suppress("UNUSED_VARIABLE") val unused = DescriptorRendererImpl.g
        this.renderer.D(value)
      }
      else -> {
        val type = value as KotlinType
        this.renderer.a0(type)
      }
    }
  }
}
