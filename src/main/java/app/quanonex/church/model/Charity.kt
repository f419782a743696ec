/*
 * A charity parsed by Moshi; only id and name are required.
 */
package app.quanonex.church.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Charity(
    val id: String,
    val name: String,
    val description: String? = null,
    val image: Image? = null,
)
