package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class CreateGroupBody(
    val name: String,
    val description: String?,
    val userIds: List<String>,
    val isRestricted: Boolean,
    val isStart: Boolean
)
