package app.quanonex.church.linkpreview

import android.util.Patterns
import app.viewaccess.ViewSupplier

/**
 * Finds the links typed in a text, to fetch their previews.
 */
class LinkPreviewHandler {

    companion object {
        @JvmStatic
        fun initializeLazyValue(handler: LinkPreviewHandler): Any? = Patterns.WEB_URL
    }

    // The link pattern is looked up when the first text is searched.
    val urlPattern by lazy(ViewSupplier(this, 16))
}
