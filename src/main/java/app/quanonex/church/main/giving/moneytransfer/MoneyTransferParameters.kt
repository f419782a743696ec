package app.quanonex.church.main.giving.moneytransfer

import com.squareup.moshi.JsonClass

/**
 * amount is in cents.
 */
@JsonClass(generateAdapter = true)
data class MoneyTransferParameters(
    val amount: Long,
)
