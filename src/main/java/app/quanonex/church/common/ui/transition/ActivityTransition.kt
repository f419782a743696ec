/*
 * Pairs an enter and an exit animation resource, and each object fixes one pair. Pop swaps the
 * slide sides that push uses, the two modal pairs put R.anim.stay on opposite sides, and
 * NoActivityTransition holds 0 for both.
 */
package app.quanonex.church.common.ui.transition

import androidx.annotation.AnimRes
import app.quanonex.church.R

/**
 * The animations of the screen coming in and of the one going out.
 */
sealed class ActivityTransition(@AnimRes val enterAnimation: Int, @AnimRes val exitAnimation: Int)

object NoActivityTransition : ActivityTransition(0, 0)

object PushActivityTransition : ActivityTransition(R.anim.slide_in_end, R.anim.slide_out_start)

object PopActivityTransition : ActivityTransition(R.anim.slide_in_start, R.anim.slide_out_end)

object ModalPushActivityTransition : ActivityTransition(R.anim.slide_in_bottom, R.anim.stay)

object ModalPopActivityTransition : ActivityTransition(R.anim.stay, R.anim.slide_out_bottom)

object FadeActivityTransition : ActivityTransition(android.R.anim.fade_in, android.R.anim.fade_out)
