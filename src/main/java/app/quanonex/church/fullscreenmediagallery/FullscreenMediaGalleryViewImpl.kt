/*
 * A gallery screen, drawn full screen, that reads its FullScreenMediaGalleryParameters and shows a
 * plain page titled with the media string. After the page's first layout a dispatcher gets the
 * root view. handleView shifts a view's top padding down by the status bar's height, so content
 * sits below the bar.
 */
package app.quanonex.church.fullscreenmediagallery

import android.view.View
import androidx.core.view.doOnLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.statusBarHeight
import app.quanonex.church.common.extension.android.useFullscreen
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.donkey.showPage
import dispatch.ActionDispatcher

class FullscreenMediaGalleryViewImpl : DonkeyBaseActivity() {

    var parameters: FullScreenMediaGalleryParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Null when the extra is missing or empty.
        parameters = readParameters()
        useFullscreen = true
        // rootView is the root of the whole view tree, not the page's text view.
        val content = showPage(getString(R.string.media_title)).rootView
        val onLayout = ActionDispatcher(this, 19)
        content.doOnLayout { onLayout.invoke(it) }
    }

    companion object {
        // The gallery is drawn under the status bar, so its content starts below it.
        @JvmStatic
        fun handleView(view: FullscreenMediaGalleryViewImpl, v: View): Any? {
            v.setPadding(v.paddingLeft, view.statusBarHeight, v.paddingRight, v.paddingBottom)
            return Unit
        }
    }
}
