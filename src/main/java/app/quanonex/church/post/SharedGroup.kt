/*
 * The summary of a group shared in a post. Fields missing from the JSON take the defaults, so a
 * missing member state falls back to NONE.
 */
package app.quanonex.church.post

import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.Image
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedGroup(
    val id: String,
    val name: String,
    val image: Image? = null,
    val numberOfApprovedMembers: Int = 0,
    val groupMemberState: GroupMemberState = GroupMemberState.NONE,
)
