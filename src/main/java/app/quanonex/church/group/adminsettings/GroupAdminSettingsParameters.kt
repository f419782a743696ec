/*
 * Settings screen input: the group, which may be null, and both switches' starting states.
 */
package app.quanonex.church.group.adminsettings

import app.quanonex.church.model.Group
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupAdminSettingsParameters(
    val group: Group?,
    val isStart: Boolean,
    val isRestricted: Boolean,
)
