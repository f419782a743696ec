package app.quanonex.church.api.group

import androidx.annotation.Keep

@Keep
data class UpdateGroupMemberBody(
    val isAdmin: Boolean
)
