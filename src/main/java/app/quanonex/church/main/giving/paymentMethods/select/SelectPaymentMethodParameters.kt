package app.quanonex.church.main.giving.paymentMethods.select

import com.squareup.moshi.JsonClass

/**
 * amount is in cents.
 */
@JsonClass(generateAdapter = true)
data class SelectPaymentMethodParameters(
    val amount: Long,
)
