/*
 * Row types for the approved user list; ApprovedUserViewModel wraps one MinimalUser.
 */
package app.quanonex.church.user.approvedusers

import app.quanonex.church.user.MinimalUser

sealed interface ApprovedUserListViewModel

data class ApprovedUserViewModel(val user: MinimalUser) : ApprovedUserListViewModel
