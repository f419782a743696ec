package app.quanonex.church.api.giving

import app.quanonex.church.model.Charity
import app.quanonex.church.model.RemotePdf
import com.squareup.moshi.JsonClass

/**
 * The user's credit (in cents), the charities to give to, and the annual statement if there is one.
 */
@JsonClass(generateAdapter = true)
data class GivingInfo(val balance: Long, val charities: List<Charity>, val annualStatement: RemotePdf? = null)

@JsonClass(generateAdapter = true)
data class PinBody(val pin: String)

@JsonClass(generateAdapter = true)
data class DonationBody(val charityId: String, val amount: Long)

@JsonClass(generateAdapter = true)
data class DirectDebitBody(val iban: String, val amount: Long, val fundraiserId: String?)
