/*
 * Holds three scroll containers: a NestedScrollView that reports scroll changes through an (x, y)
 * lambda, a ScrollView subclass that adds nothing, and a SwipeRefreshLayout whose progress colors
 * are set to R.color.primary.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.quanonex.church.R
import app.viewaccess.ViewSupplier

class BetterNestedScrollView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : NestedScrollView(context, attributeSet) {

    private var onScrollChanged: ((Int, Int) -> Unit)? = null
    private val scrollListener: OnScrollChangeListener by lazy { ViewSupplier(this, 13)() as OnScrollChangeListener }

    companion object {
        /**
         * Reads onScrollChanged at each event, so a lambda set later takes effect through the same
         * listener; the old x and y are dropped.
         */
        fun initializeLazyValue(view: BetterNestedScrollView): Any? =
            OnScrollChangeListener { _, scrollX, scrollY, _, _ -> view.onScrollChanged?.invoke(scrollX, scrollY) }
    }

    /**
     * The listener gets the new scroll x and y.
     */
    fun setOnScrollChangeListener(listener: (Int, Int) -> Unit) {
        onScrollChanged = listener
        // Resolves to NestedScrollView's overload, since scrollListener is an
        // OnScrollChangeListener and not a two-Int lambda.
        setOnScrollChangeListener(scrollListener)
    }
}

class BetterScrollView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : ScrollView(context, attributeSet)

class BetterSwipeToRefreshLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : SwipeRefreshLayout(context, attributeSet) {
    init {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.primary))
    }
}
