package app.quanonex.church.repository

import app.quanonex.church.api.giving.GivingApi

class GivingRepository(private val givingApi: GivingApi) {

    suspend fun getGivingInfo() = givingApi.getGivingInfo()

    suspend fun getCharity(charityId: String) = givingApi.getCharity(charityId)

    suspend fun donate(charityId: String, amount: Long) = givingApi.donate(charityId, amount)

    suspend fun setPin(pin: String) = givingApi.setPin(pin)

    suspend fun createDirectDebit(iban: String, amount: Long, fundraiserId: String?) =
        givingApi.createDirectDebit(iban, amount, fundraiserId)
}
