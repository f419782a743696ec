/*
 * JSON body wrapping a list of user ids; Moshi generates its adapter.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GroupMembersBody(
    val userIds: List<String>
)
