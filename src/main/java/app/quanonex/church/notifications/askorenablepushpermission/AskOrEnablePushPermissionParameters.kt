package app.quanonex.church.notifications.askorenablepushpermission

import com.squareup.moshi.JsonClass

/**
 * isAfterSignIn: the page is shown as a step of signing in rather than from the settings.
 */
@JsonClass(generateAdapter = true)
data class AskOrEnablePushPermissionParameters(
    val isAfterSignIn: Boolean = false,
)
