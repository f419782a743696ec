package app.quanonex.church.user.approvedusers

import app.quanonex.church.user.MinimalUser

/** A row of the approved-user list. */
sealed interface ApprovedUserListViewModel

data class ApprovedUserViewModel(val user: MinimalUser) : ApprovedUserListViewModel
