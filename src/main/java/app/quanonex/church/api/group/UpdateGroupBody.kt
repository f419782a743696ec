package app.quanonex.church.api.group

import androidx.annotation.Keep

/**
 * Unlike CreateGroupBody, this has no userIds; members change through separate calls.
 */
@Keep
data class UpdateGroupBody(
    val name: String,
    val description: String?,
    val isRestricted: Boolean,
    val isStart: Boolean
)
