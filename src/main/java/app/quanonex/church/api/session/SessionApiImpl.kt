/*
 * Backend client for sign-in, account confirmation, password reset and the signed-in user's
 * account, built on a Retrofit proxy of the nested Api interface. Request bodies are plain string
 * maps, so each method names its own JSON keys, such as email and password for signIn. signIn and
 * confirmAccount return a SignInResponse, but this class does not store its token. setAccessToken
 * is the separate call that hands a token to the AuthorizationInterceptor shared with
 * BackendClient.
 */
package app.quanonex.church.api.session

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.SignedInUser
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

@Keep
class SessionApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), SessionApi {

    private val api = retrofit.create(Api::class.java)

    override suspend fun signIn(email: String, password: String) = withExceptionHandler {
        api.signIn(mapOf("email" to email, "password" to password))
    }

    override suspend fun confirmAccount(email: String, code: String) = withExceptionHandler {
        api.confirmAccount(mapOf("email" to email, "code" to code))
    }

    override suspend fun resendConfirmationEmail(email: String) = withExceptionHandler {
        api.resendConfirmationEmail(mapOf("email" to email))
    }

    override suspend fun requestPasswordReset(email: String) = withExceptionHandler {
        api.requestPasswordReset(mapOf("email" to email))
    }

    override suspend fun resetPassword(token: String, password: String) = withExceptionHandler {
        // The reset token travels in the path, and only the new password goes in the body.
        api.resetPassword(token, mapOf("password" to password))
    }

    override suspend fun getMe() = withExceptionHandler { api.getMe() }

    /**
     * A profile is created with PUT on v1/me/profile, and the name is the body's only key.
     */
    override suspend fun createProfile(name: String) = withExceptionHandler { api.createProfile(mapOf("name" to name)) }

    override suspend fun deleteAccount(password: String) = withExceptionHandler {
        api.deleteAccount(mapOf("password" to password))
    }

    override suspend fun updateTwoStepsVerification(action: String, code: String?) = withExceptionHandler {
        // A null code gives an empty map as the body, while code 123456 gives a map with code set
        // to 123456. action fills the last path segment.
        api.updateTwoStepsVerification(action, listOfNotNull(code?.let { "code" to it }).toMap())
    }

    interface Api {
        @POST("v1/sessions")
        suspend fun signIn(@Body body: Map<String, String>): SignInResponse

        @POST("v1/accounts/confirm")
        suspend fun confirmAccount(@Body body: Map<String, String>): SignInResponse

        @POST("v1/accounts/resendconfirmation")
        suspend fun resendConfirmationEmail(@Body body: Map<String, String>)

        @POST("v1/passwordresets")
        suspend fun requestPasswordReset(@Body body: Map<String, String>)

        @POST("v1/passwordresets/{token}")
        suspend fun resetPassword(@Path("token") token: String, @Body body: Map<String, String>)

        @GET("v1/me")
        suspend fun getMe(): SignedInUser

        @PUT("v1/me/profile")
        suspend fun createProfile(@Body body: Map<String, String>): SignedInUser

        /**
         * Deletion is a POST that carries the password, not a DELETE.
         */
        @POST("v1/me/delete")
        suspend fun deleteAccount(@Body body: Map<String, String>)

        @POST("v1/me/twostepsverification/{action}")
        suspend fun updateTwoStepsVerification(@Path("action") action: String, @Body body: Map<String, String>)
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
