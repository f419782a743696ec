/*
 * Moshi-serializable inputs for the add-group-member screen: a required transition type, plus an
 * optional group, name, description, flags and image that default to empty values when absent.
 */
package app.quanonex.church.addgroupmember

import android.net.Uri
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class AddGroupMemberParameters(
    val transitionType: TransitionType,
    val group: Group? = null,
    val name: String = "",
    val description: String? = null,
    val isStart: Boolean = false,
    val isRestricted: Boolean = false,
    val localImage: LocalImage? = null,
    val imageUri: Uri? = null,
)
