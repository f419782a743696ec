/*
 * Names five ways of moving between screens and maps each one to its reverse, its navigation icon
 * and its ActivityTransition object. reversed swaps PUSH with POP and MODAL_PUSH with MODAL_POP
 * and keeps FADE, so reversing twice returns the start value. Both modal values get the close
 * icon, and every other value gets the back arrow.
 */
package app.quanonex.church.common.ui.transition

import androidx.annotation.DrawableRes
import app.quanonex.church.R

/**
 * How a screen is entered or left.
 */
enum class TransitionType {
    PUSH,
    POP,
    MODAL_PUSH,
    MODAL_POP,
    FADE,
}

fun TransitionType.reversed(): TransitionType = when (this) {
    TransitionType.PUSH -> TransitionType.POP
    TransitionType.POP -> TransitionType.PUSH
    TransitionType.MODAL_PUSH -> TransitionType.MODAL_POP
    TransitionType.MODAL_POP -> TransitionType.MODAL_PUSH
    TransitionType.FADE -> TransitionType.FADE
}

/**
 * A screen entered as a modal closes; others go back.
 */
@DrawableRes
fun TransitionType.navigationIcon(): Int = when (this) {
    TransitionType.MODAL_PUSH, TransitionType.MODAL_POP -> R.drawable.ic_close_24
    else -> R.drawable.ic_arrow_back_24
}

val TransitionType.activityTransition: ActivityTransition
    get() = when (this) {
        TransitionType.PUSH -> PushActivityTransition
        TransitionType.POP -> PopActivityTransition
        TransitionType.MODAL_PUSH -> ModalPushActivityTransition
        TransitionType.MODAL_POP -> ModalPopActivityTransition
        TransitionType.FADE -> FadeActivityTransition
    }
