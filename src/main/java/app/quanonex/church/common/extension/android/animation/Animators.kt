/*
 * Adds a callback that runs with the animator when an animation ends; the adapter's other
 * callbacks stay empty.
 */
package app.quanonex.church.common.extension.android.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

fun Animator.addOnAnimationEndListener(block: (Animator) -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = block(animation)
    })
}
