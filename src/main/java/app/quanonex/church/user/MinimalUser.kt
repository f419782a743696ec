/*
 * Moshi-parsed user summary with an id, a name and an optional image that defaults to null when
 * absent.
 */
package app.quanonex.church.user

import app.quanonex.church.model.Image
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MinimalUser(
    val id: String,
    val name: String,
    val image: Image? = null,
)
