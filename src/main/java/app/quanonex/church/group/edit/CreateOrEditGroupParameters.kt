/*
 * Opening parameters for the group create or edit screen; both the transition type and the group
 * default to null, and Moshi generates the JSON adapter.
 */
package app.quanonex.church.group.edit

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrEditGroupParameters(
    val transitionType: TransitionType? = null,
    val group: Group? = null,
)
