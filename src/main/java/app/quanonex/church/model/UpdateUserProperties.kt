package app.quanonex.church.model

import com.squareup.moshi.JsonClass

/**
 * The profile fields that the edit page hands back, sent as is to the backend.
 */
@JsonClass(generateAdapter = true)
data class UpdateUserProperties(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String? = null,
    val functions: List<String> = emptyList(),
    val about: String? = null,
)
