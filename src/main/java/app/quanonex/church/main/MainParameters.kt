/*
 * Opening parameters for the main screen, holding an optional initial tab and a generated Moshi
 * adapter.
 */
package app.quanonex.church.main

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MainParameters(
    val initialTab: MainView.Tab? = null,
)
