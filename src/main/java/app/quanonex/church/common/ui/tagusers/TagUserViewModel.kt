package app.quanonex.church.common.ui.tagusers

import app.quanonex.church.user.MinimalUser

/**
 * A user who can be tagged.
 */
data class TagUserViewModel(val user: MinimalUser)
