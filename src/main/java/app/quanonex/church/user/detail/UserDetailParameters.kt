package app.quanonex.church.user.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDetailParameters(
    val user: MinimalUser,
    val transitionType: TransitionType,
    // The users to page through; without them only user is shown.
    val users: List<MinimalUser> = emptyList(),
)
