/*
 * Carries the group a group detail screen opens with; Moshi generates its JSON adapter.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.model.Group
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDetailParameters(
    val group: Group,
)
