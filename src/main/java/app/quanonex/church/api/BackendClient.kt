package app.quanonex.church.api

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.ErrorMessageType
import java.io.IOException
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Base of the API clients: Retrofit on the backend's base URL, with the access token added to
 * every request.
 */
abstract class BackendClient(
    baseUrl: String,
    private val resources: Resources,
    authorizationInterceptor: AuthorizationInterceptor,
) {

    protected val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(authorizationInterceptor).build())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    init {
        FileApiImpl.baseUrl = baseUrl
    }

    abstract fun setAccessToken(accessToken: String?)

    /**
     * Failed requests become DonkeyApiException with a message for the user. An unknown host is
     * passed on as is, since screens tell it apart as being offline.
     */
    protected suspend fun <T> withExceptionHandler(block: suspend () -> T): T = try {
        block()
    } catch (exception: UnknownHostException) {
        throw exception
    } catch (exception: HttpException) {
        val message = when (exception.code()) {
            401 -> R.string.api_error_unauthorized
            404 -> R.string.api_error_not_found
            in 500..599 -> R.string.api_error_server
            else -> R.string.api_error_request
        }
        // The backend names the error in its body when the user can act on it.
        val type = exception.response()?.errorBody()?.string()
            ?.let { Regex("\"errorMessageType\"\\s*:\\s*\"(\\w+)\"").find(it)?.groupValues?.get(1) }
        throw DonkeyApiException(exception.code(), resources.getString(message), ErrorMessageType.values().find { it.name == type }, exception)
    } catch (exception: IOException) {
        throw DonkeyApiException(null, resources.getString(R.string.api_error_connection), null, exception)
    }
}
