/*
 * The page to open and an optional toolbar title, serialized with a generated Moshi adapter.
 */
package app.quanonex.church.webview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebViewParameters(
    val url: String,
    val title: String? = null,
)
