/*
 * Passes each call straight to UsersApi and returns its result. Nothing is cached, and failures
 * come back to the caller as exceptions.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.user.UsersApi
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.UpdateUserProperties
import java.io.File

class UserRepository(private val usersApi: UsersApi) {

    /**
     * A null isApproved is passed through unchanged.
     */
    suspend fun getUsers(isApproved: Boolean?) = usersApi.getUsers(isApproved)

    suspend fun getUser(userId: String) = usersApi.getUser(userId)

    suspend fun updateUser(properties: UpdateUserProperties) = usersApi.updateUser(properties)

    suspend fun updateImage(localImage: LocalImage, fullSizeImage: File, thumbnailImage: File) =
        usersApi.updateImage(localImage, fullSizeImage, thumbnailImage)

    suspend fun blockUser(userId: String) = usersApi.blockUser(userId)

    suspend fun deleteUser(userId: String) = usersApi.deleteUser(userId)
}
