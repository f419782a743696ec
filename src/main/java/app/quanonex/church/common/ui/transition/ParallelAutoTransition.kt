package app.quanonex.church.common.ui.transition

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * An auto transition whose fade out, bounds change and fade in run at the same time.
 */
class ParallelAutoTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(Fade(Fade.OUT)).addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
    }
}
