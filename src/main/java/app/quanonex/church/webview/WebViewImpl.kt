/*
 * Shows a web page in a full-screen activity under a toolbar. The URL and optional title come from
 * WebViewParameters, and the close icon finishes the activity. Without parameters the toolbar has
 * no title and no page loads.
 */
package app.quanonex.church.webview

import android.webkit.WebView
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import com.google.android.material.appbar.MaterialToolbar

class WebViewImpl : DonkeyBaseActivity() {

    var parameters: WebViewParameters? = null
        private set

    override fun onCreate() {
        super.onCreate()
        parameters = readParameters()
        setContentView(R.layout.activity_web_view)
        requireViewById<MaterialToolbar>(R.id.webViewToolbar).apply {
            title = parameters?.title
            setNavigationIcon(R.drawable.ic_close_24)
            setNavigationOnClickListener { finish() }
        }
        parameters?.let { requireViewById<WebView>(R.id.webView).loadUrl(it.url) }
    }
}
