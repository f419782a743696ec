/*
 * Carries the user to edit to the profile editor and is serialized with a generated Moshi adapter.
 */
package app.quanonex.church.user.editprofile

import app.quanonex.church.model.User
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditProfileParameters(
    val user: User,
)
