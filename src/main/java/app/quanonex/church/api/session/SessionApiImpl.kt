package app.quanonex.church.api.session

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
class SessionApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), SessionApi {

    private val api = retrofit.create(Api::class.java)

    override suspend fun signIn(email: String, password: String) = withExceptionHandler { api.signIn(SignInBody(email, password)) }

    interface Api {
        @POST("v1/sessions")
        suspend fun signIn(@Body body: SignInBody): SignInResponse
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
