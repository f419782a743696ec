package app.quanonex.church.signin

import com.squareup.moshi.JsonClass

/**
 * Carried from one sign-in screen to the next: the email the user typed, and the token of a
 * password-reset link.
 */
@JsonClass(generateAdapter = true)
data class SignInParameters(
    val email: String? = null,
    val token: String? = null,
)
