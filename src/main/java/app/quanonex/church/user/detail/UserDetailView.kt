/*
 * Sets the contract between the user pager screen and its controller. The screen pulls state
 * through DataSource and pushes taps through Delegate, and the controller assigns itself to both
 * properties. getParameters supplies the starting users. The two confirm functions suspend until
 * the user answers and return whether to go ahead.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.User

interface UserDetailView : DonkeyView {

    interface DataSource {
        fun selectedViewModel(): UserDetailViewModel?
        fun canDeleteUser(): Boolean
        fun canReportUser(): Boolean
        fun isDeletingUser(): Boolean
        fun viewModels(): List<UserDetailViewModel>
        fun deleteUserViewModel(): User?
        fun isDisplayedModal(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onReportUserButtonClicked()
        fun onBlockUserButtonClicked()
        fun onDeleteUserButtonClicked()
        fun onUserSelected(viewModel: UserDetailViewModel)
        fun onWhatsAppButtonClicked(user: User)
        fun onMailButtonClicked(user: User)
        fun onGroupClicked(group: Group)
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun getParameters(): UserDetailParameters?

    fun navigateBack()
    /**
     * The handler receives the new screen, so the caller can attach a controller to it.
     */
    fun navigateToReportUGCPage(controllerPreparationHandler: (Any) -> Unit)
    suspend fun confirmDeleteUser(): Boolean
    suspend fun confirmBlockUser(user: User): Boolean
}
