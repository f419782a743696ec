/*
 * Short form of a group, with a generated Moshi adapter; image may be null.
 */
package app.quanonex.church.group

import app.quanonex.church.model.Image
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MinimalGroup(
    val id: String,
    val name: String,
    val image: Image?,
    val isHome: Boolean,
    val numberOfApprovedMembers: Int,
)
