/*
 * Contract between the add-member screen and its controller. The view pulls state through
 * DataSource and reports user actions through Delegate; the controller assigns both when it is
 * built.
 */
package app.quanonex.church.addgroupmember

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel

interface AddGroupMemberView : DonkeyView {

    interface DataSource {
        fun transitionType(): TransitionType
        fun approvedUserListViewModels(): List<ApprovedUserListViewModel>
        fun canFinish(): Boolean
        fun canSearch(): Boolean
        fun isCreatingGroupOrAddingGroupMembers(): Boolean
        fun isLoading(): Boolean
        fun isNewStartGroup(): Boolean
        fun groupMembers(): List<MinimalUser>
        fun hasAddedAllApprovedUsers(): Boolean
        fun usersFilter(): String
    }

    interface Delegate {
        fun onSearchQueryChanged(query: String)
        fun onUserSelected(user: MinimalUser)
        fun onBackButtonClicked()
        fun onFinishButtonClicked()
        fun onDeleteGroupMemberSelected(groupMember: MinimalUser)
    }

    var delegate: Delegate
    var dataSource: DataSource

    /**
     * Null when the screen was opened without parameters. The controller then treats the group as
     * new, and save does nothing.
     */
    val parameters: AddGroupMemberParameters?

    fun navigateBack()
}
