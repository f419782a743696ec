package app.quanonex.church.api.giving

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Charity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep
class GivingApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), GivingApi {

    private val api = retrofit.create(Api::class.java)

    override suspend fun getGivingInfo() = withExceptionHandler { api.getGivingInfo() }

    override suspend fun getCharity(charityId: String) = withExceptionHandler { api.getCharity(charityId) }

    override suspend fun donate(charityId: String, amount: Long) = withExceptionHandler {
        api.donate(DonationBody(charityId, amount))
    }

    override suspend fun setPin(pin: String) = withExceptionHandler { api.setPin(PinBody(pin)) }

    override suspend fun createDirectDebit(iban: String, amount: Long, fundraiserId: String?) = withExceptionHandler {
        api.createDirectDebit(DirectDebitBody(iban, amount, fundraiserId))
    }

    interface Api {
        @GET("v1/giving")
        suspend fun getGivingInfo(): GivingInfo

        @GET("v1/giving/charities/{charityId}")
        suspend fun getCharity(@Path("charityId") charityId: String): Charity

        @POST("v1/giving/donations")
        suspend fun donate(@Body body: DonationBody)

        @PUT("v1/giving/pin")
        suspend fun setPin(@Body body: PinBody)

        @POST("v1/giving/directdebits")
        suspend fun createDirectDebit(@Body body: DirectDebitBody)
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
