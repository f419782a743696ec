/*
 * Downloads files by key, and through the companion turns a key into its download URL.
 */
package app.quanonex.church.api.file

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

@Keep
class FileApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), FileApi {

    private val api = retrofit.create(Api::class.java)

    override suspend fun download(key: String) = withExceptionHandler {
        api.download(key).bytes()
    }

    interface Api {
        @Streaming
        @GET("v1/files/{key}")
        suspend fun download(@Path("key") key: String): ResponseBody
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    companion object {
        // Set by every client, so file links point at the backend in use.
        @Volatile
        var baseUrl = ""

        /**
         * A null key gives null. Key k gives baseUrl + "v1/files/k", the same path that download
         * requests.
         */
        fun fileUrl(key: String?): String? = key?.let { "${baseUrl}v1/files/$it" }
    }
}
