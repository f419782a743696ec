/*
 * One pager page: either a loading placeholder with user null, or a loaded page with its user and
 * groups. userId matches pages across updates.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.User

data class UserDetailViewModel(
    val userId: String,
    val image: Image?,
    val initials: String,
    val name: String,
    val functions: List<String> = emptyList(),
    val about: String? = null,
    val isLoading: Boolean = false,
    val user: User? = null,
    val groups: List<Group> = emptyList(),
)
