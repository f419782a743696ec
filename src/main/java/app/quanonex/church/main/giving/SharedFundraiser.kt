/*
 * Moshi-generated JSON shape of a fundraiser; description and image may be absent and default to
 * null.
 */
package app.quanonex.church.main.giving

import app.quanonex.church.model.Image
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedFundraiser(
    val id: String,
    val name: String,
    val description: String? = null,
    val image: Image? = null,
)
