/*
 * Moshi-generated parameters for the history page; year is optional and defaults to null.
 */
package app.quanonex.church.main.giving.history

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GivingHistoryParameters(
    val year: Int? = null,
)
