/*
 * Checks three resource roles of CompositeHolder: styled attributes that resolve resource
 * references, an object pool over SimplePool that resets and marks released items, and a state
 * list that stores state specs with an animator and adds a listener to it.
 */
package app.composite

import android.animation.ValueAnimator
import android.app.Application
import android.graphics.Typeface
import android.util.Log
import app.quanonex.church.R
import com.bumptech.glide.c_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import pool.SimplePool
import pools.*

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceHolderTest {
    private val context = RuntimeEnvironment.getApplication()

    // Item exposes the StateVerifier that the pool marks on release and clears on acquire.
    private class Item : Poolable {
        private val verifier = StateVerifier()

        override fun getVerifier() = verifier
    }

    @Test
    fun styledAttributesResolveResourceReferences() {
        val set = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, "@color/primary")
            .addAttribute(android.R.attr.background, "@drawable/back_arrow").addAttribute(android.R.attr.hint, "plain")
            .addAttribute(android.R.attr.fontFamily, "@font/plus_jakarta_sans_medium").build()
        val attrs = intArrayOf(android.R.attr.textColor, android.R.attr.background, android.R.attr.hint, android.R.attr.fontFamily)
        val styled = CompositeHolder.obtainStyledAttributes(context, set, attrs, 0)

        assertEquals(context.getColor(R.color.primary), styled.getColorStateList(0)!!.defaultColor)
        assertNotNull(styled.getDrawable(1))
        assertNotNull(styled.getDrawableIfKnown(1))
        assertNotNull(styled.getFont(3, Typeface.NORMAL, null))
        // The plain hint string has no drawable or font behind it, so both lookups give null
        // instead of throwing.
        assertEquals(listOf(null, null), listOf(styled.getDrawableIfKnown(2), styled.getFont(2, Typeface.NORMAL, null)))
        styled.recycle()
        // After recycle the styled attributes can no longer be read.
        assertThrows(RuntimeException::class.java) { styled.getDrawable(1) }
    }

    @Test
    fun poolHandsBackReleasedObjects() {
        ShadowLog.setLoggable("FactoryPools", Log.VERBOSE)
        val resets = ArrayList<Any?>()
        // The factory builds fresh Items and the resetter records each released one.
        val pool = CompositeHolder(SimplePool(2), PoolFactory { Item() }, Resetter { resets += it })

        val item = pool.acquire() as Item
        assertFalse(item.getVerifier().isReleased)
        assertTrue(pool.release(item))
        // Release marks the item released and resets it once, and the next acquire hands back that
        // same item, unmarked.
        assertEquals(listOf(true, item), listOf(item.getVerifier().isReleased, resets.single()))
        assertSame(item, pool.acquire())
        assertFalse(item.getVerifier().isReleased)
        // With the pool emptied again a second Item is created, so two creation logs appear at
        // VERBOSE.
        assertNotSame(item, pool.acquire())
        assertEquals(2, ShadowLog.getLogsForTag("FactoryPools").count { it.msg == "Created new " + Item::class.java })
    }

    @Test
    fun stateListKeepsTuplesWithTheSharedCallback() {
        val holder = CompositeHolder(12)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        holder.addState(intArrayOf(android.R.attr.state_pressed), animator)

        // addState stores a tuple of the specs and the animator in primary and adds tertiary to
        // the animator's listeners.
        val tuple = (holder.primary as List<*>).single() as c_2
        assertArrayEquals(intArrayOf(android.R.attr.state_pressed), tuple.specs)
        assertSame(animator, tuple.animator)
        assertTrue(animator.listeners.contains(holder.tertiary))
    }
}
