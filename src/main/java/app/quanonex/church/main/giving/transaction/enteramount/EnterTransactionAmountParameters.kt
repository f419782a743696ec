/*
 * Parameters the amount page is opened with, as JSON: the charities or fundraiser to give to and
 * the donation type, each defaulting to empty or null.
 */
package app.quanonex.church.main.giving.transaction.enteramount

import app.quanonex.church.main.giving.DonationType
import app.quanonex.church.main.giving.SharedFundraiser
import app.quanonex.church.model.Charity
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnterTransactionAmountParameters(
    val charities: List<Charity> = emptyList(),
    val fundraiser: SharedFundraiser? = null,
    val donationType: DonationType? = null,
)
