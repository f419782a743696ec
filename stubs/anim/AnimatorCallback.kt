package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.composite.CompositeHolder

// Stands in for the animator listener of Material's StateListAnimator (kind 8 of a merged class).
class AnimatorCallback(private val holder: CompositeHolder, kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (holder.secondary === animation) {
            holder.secondary = null
        }
    }
}
