/*
 * Contract for reading users, blocking and deleting them, and editing the signed-in user's profile
 * and picture.
 */
package app.quanonex.church.api.user

import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser
import java.io.File

/**
 * updateUser and updateImage change the signed-in user.
 */
interface UsersApi {
    /**
     * In UsersApiImpl, a null isApproved leaves the filter out of the query.
     */
    suspend fun getUsers(isApproved: Boolean?): List<MinimalUser>
    suspend fun getUser(userId: String): User
    suspend fun updateUser(properties: UpdateUserProperties): User
    /**
     * Both files go up together with localImage in one request.
     */
    suspend fun updateImage(localImage: LocalImage, fullSizeImage: File, thumbnailImage: File): Image
    suspend fun blockUser(userId: String)
    suspend fun deleteUser(userId: String)
    fun setAccessToken(accessToken: String?)
}
