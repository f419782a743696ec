/*
 * Checks, under Robolectric, that BaseActivity gives each screen its controller before onCreate()
 * and that transition types pick the pending enter and exit animations. HostActivity records
 * events in order, so the test can compare factory, handler and onCreate calls. The first screen
 * takes its controller from the static factory. A second screen, started from the first, takes it
 * from the handler passed to startActivity.
 */
package app.quanonex.church.common.mvc

import app.quanonex.church.R
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun aScreenGetsItsControllerBeforeOnCreateFromTheFactoryOrFromTheHandlerItWasStartedWith() {
        // The static factory is set before launch, so the first screen records "factory" ahead of
        // "onCreate".
        BaseActivity.controllerFactory = { (it as HostActivity).events += "factory" }
        val first = HostActivity.launch()
        assertEquals(listOf("factory", "onCreate"), first.events)

        // Starting with a handler and the modal push transition sets the slide-in-from-bottom
        // enter animation on the starting screen. The handler, not the factory, must then run for
        // the new screen.
        first.startActivity(HostActivity::class, { (it as HostActivity).events += "handler" }, ModalPushActivityTransition)
        val started = shadowOf(first).nextStartedActivity
        assertEquals(R.anim.slide_in_bottom, shadowOf(first).pendingTransitionEnterAnimationResourceId)
        // The intent captured by the shadow is replayed to build the second screen, so the handler
        // tied to it is what runs.
        val second = Robolectric.buildActivity(HostActivity::class.java, started).setup().get()
        assertEquals(listOf("handler", "onCreate"), second.events)
    }

    @Test
    fun finishingWithATransitionTypePlaysItsAnimations() {
        val screen = HostActivity.launch()
        // For MODAL_POP the enter animation is "stay" and the exit animation slides this screen
        // out to the bottom.
        screen.finish(TransitionType.MODAL_POP)
        assertTrue(screen.isFinishing)
        assertEquals(R.anim.stay, shadowOf(screen).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.slide_out_bottom, shadowOf(screen).pendingTransitionExitAnimationResourceId)
    }
}
