package app.quanonex.church.api.giving

import app.quanonex.church.model.Charity

/**
 * Amounts are in cents. Payments are the server's: it keeps the credit, checks the PIN rules and
 * the IBAN, and refuses a donation beyond the credit or the maximum.
 */
interface GivingApi {
    suspend fun getGivingInfo(): GivingInfo
    suspend fun getCharity(charityId: String): Charity
    suspend fun donate(charityId: String, amount: Long)
    suspend fun setPin(pin: String)
    suspend fun createDirectDebit(iban: String, amount: Long, fundraiserId: String?)
    fun setAccessToken(accessToken: String?)
}
