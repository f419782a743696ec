/*
 * Both switch states, sent back as JSON by the settings screen.
 */
package app.quanonex.church.group.adminsettings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupAdminSettings(
    val isStart: Boolean,
    val isRestricted: Boolean,
)
