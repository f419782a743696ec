/*
 * JSON request body for creating a group; Moshi generates its adapter, and only description may be
 * null.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateGroupBody(
    val name: String,
    val description: String?,
    val userIds: List<String>,
    val isRestricted: Boolean,
    val isStart: Boolean
)
