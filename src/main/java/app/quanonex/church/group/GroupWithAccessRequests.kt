/*
 * A group with a list of users, read and written as JSON by Moshi's generated adapter.
 */
package app.quanonex.church.group

import app.quanonex.church.model.Group
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupWithAccessRequests(
    val group: Group,
    val users: List<MinimalUser>,
)
