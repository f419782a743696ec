/*
 * Giving client: reads the user's giving info and a single charity, and posts donations, the PIN
 * and direct debits. Every call goes through withExceptionHandler. Failures therefore reach the
 * controllers as DonkeyApiException, except an UnknownHostException, which arrives unchanged.
 */
package app.quanonex.church.api.giving

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Charity
import app.quanonex.church.model.RemotePdf
import com.squareup.moshi.JsonClass
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's credit (balance, in cents), the charities to give to and the annual statement.
 */
@JsonClass(generateAdapter = true)
data class GivingInfo(val balance: Long, val charities: List<Charity>, val annualStatement: RemotePdf? = null)

/**
 * With no interface of its own, controllers and EnterIbanViewImpl take this class directly.
 */
@Keep
class GivingApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor) {

    private val api = retrofit.create(Api::class.java)

    suspend fun getGivingInfo() = withExceptionHandler { api.getGivingInfo() }

    suspend fun getCharity(charityId: String) = withExceptionHandler { api.getCharity(charityId) }

    /**
     * Request bodies are built as maps. Moshi writes each value by its runtime type, so amount
     * goes out as a JSON number and ids as strings.
     */
    suspend fun donate(charityId: String, amount: Long) = withExceptionHandler {
        api.donate(mapOf("charityId" to charityId, "amount" to amount))
    }

    suspend fun setPin(pin: String) = withExceptionHandler { api.setPin(mapOf("pin" to pin)) }

    suspend fun createDirectDebit(iban: String, amount: Long) = withExceptionHandler {
        api.createDirectDebit(mapOf("iban" to iban, "amount" to amount))
    }

    interface Api {
        @GET("v1/giving")
        suspend fun getGivingInfo(): GivingInfo

        @GET("v1/giving/charities/{charityId}")
        suspend fun getCharity(@Path("charityId") charityId: String): Charity

        @POST("v1/giving/donations")
        suspend fun donate(@Body body: Map<String, @JvmSuppressWildcards Any>)

        @PUT("v1/giving/pin")
        suspend fun setPin(@Body body: Map<String, @JvmSuppressWildcards Any>)

        @POST("v1/giving/directdebits")
        suspend fun createDirectDebit(@Body body: Map<String, @JvmSuppressWildcards Any>)
    }

    /**
     * The token lives only in this client's interceptor.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
