package app.renderer

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier.ALL
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.StubTypeForBuilderInference
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RendererConfigurersTest {

    private val string = KotlinType("String")
    private val renderer = DescriptorRendererImpl()

    private fun preset(kind: Int, options: DescriptorRendererOptions = DescriptorRendererOptions()) =
        options.also { assertEquals(Unit, RendererOptionsConfigurer(kind).invoke(it)) }

    @Test
    fun excludedNamesGainTheBuiltInsOnce() {
        val options = DescriptorRendererOptions()
        val own = FqName("a.Own")
        options.f(setOf(own, FqName(StandardNames.FqNames.r.toString())))

        assertEquals(Unit, ExcludedNamesConfigurer().invoke(options))

        assertEquals(setOf(StandardNames.FqNames.q, StandardNames.FqNames.r, own), options.n())
        assertThrows(ClassCastException::class.java) { ExcludedNamesConfigurer().invoke("options") }
    }

    @Test
    fun presetsSetTheirOptions() {
        with(preset(0)) { assertFalse(withDefinedIn); assertEquals(emptySet<Any>(), modifiers); assertFalse(withoutSuperTypes) }
        with(preset(1)) { assertFalse(withDefinedIn); assertEquals(emptySet<Any>(), modifiers); assertTrue(withoutSuperTypes) }
        with(preset(2, DescriptorRendererOptions().apply { d(ALL) })) { assertFalse(withDefinedIn); assertEquals(ALL, modifiers) }
        assertEquals(ALL_EXCEPT_ANNOTATIONS, preset(3, DescriptorRendererOptions().apply { d(ALL) }).modifiers)
        assertEquals(ALL, preset(4).modifiers)
        with(preset(5)) { assertEquals(RenderingFormat.HTML, textFormat); assertEquals(ALL, modifiers); assertTrue(withDefinedIn) }
    }

    @Test
    fun defaultValuePlaceholders() {
        val parameter = object : ValueParameterDescriptor {}
        assertEquals("", RendererOptionsConfigurer(6).invoke(parameter))
        assertEquals("...", RendererOptionsConfigurer(8).invoke(parameter))
        assertThrows(ClassCastException::class.java) { RendererOptionsConfigurer(8).invoke(string) }
    }

    @Test
    fun builderInferenceStubsAreDropped() {
        assertNull(RendererOptionsConfigurer(7).invoke(StubTypeForBuilderInference("T")))
        assertSame(string, RendererOptionsConfigurer(7).invoke(string))
        assertSame(string, RendererOptionsConfigurer(9).invoke(string))
    }

    @Test
    fun typeProjectionsRender() {
        val format = RendererValueFormatter(renderer, 0)
        assertEquals("*", format(TypeProjection(Variance.OUT_VARIANCE, string, true)))
        assertEquals("String", format(TypeProjection(Variance.INVARIANT, string, false)))
        assertEquals("out String", format(TypeProjection(Variance.OUT_VARIANCE, string, false)))
        assertEquals("in String", format(TypeProjection(Variance.IN_VARIANCE, string, false)))
    }

    @Test
    fun constantsAndTypesRender() {
        assertEquals("\"a\"", RendererValueFormatter(renderer, 1).invoke(ConstantValue("a")))
        assertEquals("3", RendererValueFormatter(renderer, 1).invoke(ConstantValue(3)))
        assertEquals("String", RendererValueFormatter(renderer, 2).invoke(string))
        assertThrows(ClassCastException::class.java) { RendererValueFormatter(renderer, 2).invoke(ConstantValue(3)) }
    }
}
