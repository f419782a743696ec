/*
 * A user's membership of a group; missing fields mean an approved member who is not an admin.
 */
package app.quanonex.church.model

import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupMember(
    val user: MinimalUser,
    val isAdmin: Boolean = false,
    val state: GroupMemberState = GroupMemberState.APPROVED,
)
