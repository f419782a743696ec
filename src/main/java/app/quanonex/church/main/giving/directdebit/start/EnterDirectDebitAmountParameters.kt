/*
 * Moshi-generated parameters for the direct-debit amount page; the fundraiser is optional and
 * defaults to null.
 */
package app.quanonex.church.main.giving.directdebit.start

import app.quanonex.church.main.giving.SharedFundraiser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterDirectDebitAmountParameters(
    val fundraiser: SharedFundraiser? = null,
)
