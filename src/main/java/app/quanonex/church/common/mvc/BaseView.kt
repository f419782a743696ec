/*
 * Frame layout base for the parts of a screen. It gives subclasses a layout inflater, worked out
 * once on first use.
 */
package app.quanonex.church.common.mvc

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.viewaccess.ViewSupplier

/**
 * Base of the views that make up parts of a screen.
 */
open class BaseView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    protected val layoutInflater: LayoutInflater by lazy { ViewSupplier(this, 5)() as LayoutInflater }

    companion object {
        /**
         * Builds the inflater from the view's own context, so views inflated with it use that
         * context's theme.
         */
        fun initializeLazyValue(view: BaseView): Any? = LayoutInflater.from(view.context)
    }
}
