/*
 * Backend client for users, mapping each UsersApi call to a request through a Retrofit proxy of
 * the nested Api interface and running it inside withExceptionHandler from BackendClient. Changes
 * to the signed-in user go to the v1/users/me paths. Lookups, blocking and deletion take a user id
 * in the path. setAccessToken updates the AuthorizationInterceptor that was also handed to
 * BackendClient.
 */
package app.quanonex.church.api.user

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.toImageParts
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser
import java.io.File
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
class UsersApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), UsersApi {

    private val api = retrofit.create(Api::class.java)

    /**
     * A null isApproved is left out of the query, because Retrofit skips null query values.
     */
    override suspend fun getUsers(isApproved: Boolean?) = withExceptionHandler { api.getUsers(isApproved) }

    override suspend fun getUser(userId: String) = withExceptionHandler { api.getUser(userId) }

    /**
     * The properties object is sent as the whole body of PUT v1/users/me.
     */
    override suspend fun updateUser(properties: UpdateUserProperties) = withExceptionHandler { api.updateUser(properties) }

    /**
     * toImageParts turns the image and its full-size and thumbnail files into multipart parts; the
     * reply is an Image.
     */
    override suspend fun updateImage(localImage: LocalImage, fullSizeImage: File, thumbnailImage: File) = withExceptionHandler {
        api.updateImage(localImage.toImageParts(fullSizeImage, thumbnailImage))
    }

    override suspend fun blockUser(userId: String) = withExceptionHandler { api.blockUser(userId) }

    override suspend fun deleteUser(userId: String) = withExceptionHandler { api.deleteUser(userId) }

    interface Api {
        @GET("v1/users")
        suspend fun getUsers(@Query("isApproved") isApproved: Boolean?): List<MinimalUser>

        @GET("v1/users/{userId}")
        suspend fun getUser(@Path("userId") userId: String): User

        @PUT("v1/users/me")
        suspend fun updateUser(@Body body: UpdateUserProperties): User

        @Multipart
        @POST("v1/users/me/image")
        suspend fun updateImage(@Part parts: List<MultipartBody.Part>): Image

        @POST("v1/users/{userId}/block")
        suspend fun blockUser(@Path("userId") userId: String)

        @DELETE("v1/users/{userId}")
        suspend fun deleteUser(@Path("userId") userId: String)
    }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }
}
