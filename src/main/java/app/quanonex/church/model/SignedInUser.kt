package app.quanonex.church.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedInUser(
    val _id: String,
    val firstName: String,
    val lastName: String,
    val image: Image? = null,
    val canCreateOrEditRestrictedGroups: Boolean = false,
    val canCreateOrEditStartGroups: Boolean = false,
)
