/*
 * The signed-in account as the backend returns it, with flags for what the user may create, edit
 * or delete.
 */
package app.quanonex.church.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedInUser(
    val _id: String,
    val firstName: String,
    val lastName: String,
    val email: String? = null,
    val image: Image? = null,
    val canCreateOrEditRestrictedGroups: Boolean = false,
    val canCreateOrEditStartGroups: Boolean = false,
    val isTwoStepsVerificationEnabled: Boolean = false,
    val canDeleteUsers: Boolean = false,
) {
    /**
     * First and last name joined by one space.
     */
    val name: String
        get() = "$firstName $lastName"
}
