/*
 * Checks the renderer option configurers and value formatters from the outside. Each one is built
 * with an integer kind and called through invoke. The tests assert what that kind does to a
 * DescriptorRendererOptions object, or what it returns for a given input. The preset helper starts
 * every options object with modifiers set to OVERRIDE, so a preset that leaves modifiers alone
 * still shows OVERRIDE afterwards. The formatter tests share one DescriptorRendererImpl and one
 * String type.
 */
package app.renderer

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier.ALL
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier.OVERRIDE
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier.ALL_EXCEPT_ANNOTATIONS
import kotlin.reflect.jvm.internal.impl.renderer.*
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.types.*
import org.junit.Assert.*
import org.junit.Test

class RendererConfigurersTest {
    private val string = KotlinType("String")
    private val renderer = DescriptorRendererImpl()

    /**
     * Seeds modifiers with OVERRIDE before applying the kind, so the assertions can tell a preset
     * that clears or replaces modifiers from one that leaves them alone; the configurer must also
     * return Unit.
     */
    private fun preset(kind: Int) =
        DescriptorRendererOptions().apply { modifiers = setOf(OVERRIDE); assertEquals(Unit, RendererOptionsConfigurer(kind).invoke(this)) }

    @Test
    fun excludedNamesGainTheBuiltInsOnce() {
        val options = DescriptorRendererOptions().apply { excludedTypeAnnotationClasses = setOf(FqName("a.Own"), FqName(FqNames.contextFunctionTypeParams.toString())) }
        assertEquals(Unit, ExcludedNamesConfigurer().invoke(options))
        // The configurer keeps the caller's own name and adds the extension-function-type name,
        // while the context-parameters name given beforehand stays, so the expected set has three
        // entries.
        assertEquals(setOf(FqNames.extensionFunctionType, FqNames.contextFunctionTypeParams, FqName("a.Own")), options.excludedTypeAnnotationClasses)
    }

    @Test
    fun presetsSetTheirOptions() {
        with(preset(0)) { assertEquals(listOf(false, emptySet<Any>(), false), listOf(withDefinedIn, modifiers, withoutSuperTypes)) }
        with(preset(1)) { assertEquals(listOf(false, emptySet<Any>(), true), listOf(withDefinedIn, modifiers, withoutSuperTypes)) }
        // Kind 2 clears withDefinedIn but still shows the seeded OVERRIDE, so it leaves modifiers
        // untouched.
        with(preset(2)) { assertEquals(listOf(false, setOf(OVERRIDE)), listOf(withDefinedIn, modifiers)) }
        // Kinds 3 and 4 replace the seeded OVERRIDE with the ALL_EXCEPT_ANNOTATIONS and ALL sets
        // respectively.
        assertEquals(listOf(ALL_EXCEPT_ANNOTATIONS, ALL), listOf(preset(3).modifiers, preset(4).modifiers))
        with(preset(5)) { assertEquals(listOf(RenderingFormat.HTML, ALL, true), listOf(textFormat, modifiers, withDefinedIn)) }
    }

    @Test
    fun defaultValuePlaceholders() {
        val parameter = object : ValueParameterDescriptor {}
        // Kind 6 turns the parameter into an empty string and kind 8 into an ellipsis; the
        // parameter is an anonymous object that overrides nothing.
        assertEquals(listOf("", "..."), listOf(RendererOptionsConfigurer(6).invoke(parameter), RendererOptionsConfigurer(8).invoke(parameter)))
    }

    @Test
    fun builderInferenceStubsAreDropped() {
        // Kind 7 gives null for a builder-inference stub type and the same instance back for an
        // ordinary type; kind 9 also passes an ordinary type through unchanged.
        assertNull(RendererOptionsConfigurer(7).invoke(StubTypeForBuilderInference("T")))
        assertSame(string, RendererOptionsConfigurer(7).invoke(string))
        assertSame(string, RendererOptionsConfigurer(9).invoke(string))
    }

    @Test
    fun typeProjectionsRender() {
        val format = RendererValueFormatter(renderer, 0)
        // The first projection has true as its third argument and renders as a bare star even
        // though its variance is OUT; the invariant one carries no keyword.
        assertEquals(listOf("*", "String", "out String", "in String"), listOf(
            format(TypeProjection(Variance.OUT_VARIANCE, string, true)),
            format(TypeProjection(Variance.INVARIANT, string, false)),
            format(TypeProjection(Variance.OUT_VARIANCE, string, false)),
            format(TypeProjection(Variance.IN_VARIANCE, string, false)),
        ))
    }

    @Test
    fun constantsAndTypesRender() {
        val constant = RendererValueFormatter(renderer, 1)
        assertEquals(listOf("\"a\"", "3"), listOf(constant(ConstantValue("a")), constant(ConstantValue(3))))
        assertEquals("String", RendererValueFormatter(renderer, 2).invoke(string))
        // Kind 2 handles only types: handing it a constant makes it throw ClassCastException
        // instead of rendering anything.
        assertThrows(ClassCastException::class.java) { RendererValueFormatter(renderer, 2).invoke(ConstantValue(3)) }
    }
}
