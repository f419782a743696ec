/*
 * Moshi-generated parameters for the information page; isFirstTime defaults to false.
 */
package app.quanonex.church.main.giving.information

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GivingInformationParameters(
    val isFirstTime: Boolean = false,
)
