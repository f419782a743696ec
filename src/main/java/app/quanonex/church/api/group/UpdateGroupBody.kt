/*
 * Group update body, matching CreateGroupBody minus userIds; Moshi generates its JSON adapter.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UpdateGroupBody(
    val name: String,
    val description: String?,
    val isRestricted: Boolean,
    val isStart: Boolean
)
