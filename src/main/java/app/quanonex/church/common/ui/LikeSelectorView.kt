/*
 * Shows a row of like-type buttons that stays GONE until show places it over an anchor. Each tap
 * first hands the chosen LikeType to the listener, then starts hideAnimator, which is built once,
 * on first use. initializeLazyValue builds a fade of alpha from 1 to 0 that has an end listener.
 * handleAnimator sets the view GONE.
 */
package app.quanonex.church.common.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.model.LikeType
import app.viewaccess.ViewSupplier
import com.google.android.material.button.MaterialButton
import dispatch.ActionDispatcher

/**
 * The like types to choose from, shown above the button that was long-pressed. Picking one
 * reports it and hides the selector.
 */
class LikeSelectorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private var onLikeSelected: ((LikeType) -> Unit)? = null
    private val hideAnimator: Animator by lazy { ViewSupplier(this, 6)() as Animator }

    companion object {
        fun initializeLazyValue(view: LikeSelectorView): Any? =
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
                addOnAnimationEndListener { ActionDispatcher(view, 7)(it) }
            }

        /**
         * The end of the hide animation.
         */
        @JvmStatic
        fun handleAnimator(view: LikeSelectorView, animator: Animator): Any {
            view.visibility = View.GONE
            return Unit
        }
    }

    init {
        visibility = View.GONE
        LikeType.values().forEach { likeType ->
            addView(MaterialButton(context).apply {
                // The label is the enum name with only its first letter in capitals, so a constant
                // ABC_DEF reads Abc_def.
                text = likeType.name.lowercase().replaceFirstChar { it.uppercase() }
                setOnClickListener {
                    onLikeSelected?.invoke(likeType)
                    hideAnimator.start()
                }
            })
        }
    }

    /**
     * getLocationOnScreen fills in x and then y; only y is kept.
     */
    private fun screenY(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    fun setOnLikeSelected(listener: (LikeType) -> Unit) {
        onLikeSelected = listener
    }

    /**
     * Shows the selector at the anchor's height, over the views below it.
     */
    fun show(anchor: View) {
        val parentTop = (parent as? View)?.let(::screenY) ?: 0
        // Puts the bottom edge at the anchor's top in parent coordinates, clamped at 0. With the
        // anchor at screen y 900, the parent at 200 and a height of 150, y is 550. With the anchor
        // at 300, y would be -50 and becomes 0.
        y = (screenY(anchor) - parentTop - height).coerceAtLeast(0).toFloat()
        // Sets alpha back to 1 in case an earlier fade left it lower.
        alpha = 1f
        visibility = View.VISIBLE
        bringToFront()
    }
}
