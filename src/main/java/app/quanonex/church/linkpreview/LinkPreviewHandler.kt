/*
 * Holds a URL pattern that is created on first read; the companion's static helper returns
 * Android's Patterns.WEB_URL for a given handler.
 */
package app.quanonex.church.linkpreview

import android.util.Patterns
import app.viewaccess.ViewSupplier

class LinkPreviewHandler {

    companion object {
        @JvmStatic
        fun initializeLazyValue(handler: LinkPreviewHandler): Any? = Patterns.WEB_URL
    }

    val urlPattern by lazy(ViewSupplier(this, 16))
}
