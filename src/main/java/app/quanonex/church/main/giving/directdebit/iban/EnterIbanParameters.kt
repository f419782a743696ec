package app.quanonex.church.main.giving.directdebit.iban

import com.squareup.moshi.JsonClass

/**
 * amount is in cents.
 */
@JsonClass(generateAdapter = true)
data class EnterIbanParameters(val amount: Long, val fundraiserId: String? = null)
