package app.quanonex.church.group

import app.quanonex.church.model.Group
import app.quanonex.church.user.MinimalUser
import com.squareup.moshi.JsonClass

/**
 * A group the signed-in user manages, with the users waiting to be let in.
 */
@JsonClass(generateAdapter = true)
data class GroupWithAccessRequests(
    val group: Group,
    val users: List<MinimalUser>,
)
