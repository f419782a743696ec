package app.quanonex.church.api.giving

import app.quanonex.church.model.Charity

/**
 * Amounts are in cents. The server keeps the credit and checks the PIN, the IBAN and each donation.
 */
interface GivingApi {
    suspend fun getGivingInfo(): GivingInfo
    suspend fun getCharity(charityId: String): Charity
    suspend fun donate(charityId: String, amount: Long)
    suspend fun setPin(pin: String)
    suspend fun createDirectDebit(iban: String, amount: Long, fundraiserId: String?)
    fun setAccessToken(accessToken: String?)
}
