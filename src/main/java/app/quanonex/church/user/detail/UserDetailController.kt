/*
 * Drives a pager of user pages. It builds one loading placeholder per user passed in, tracks which
 * page is selected, and loads the full user and their groups when a page is first shown or picked.
 * The view reads state through the DataSource methods and reports taps through the Delegate
 * methods; init wires both to this controller. loadUser passes its result to handleResult, which
 * swaps the loaded model into the list by userId and redraws. Block and delete first ask the view
 * to confirm, then call the repository, and leave the page on success.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.User
import app.quanonex.church.model.getName
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.reportugc.ReportUGCView
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.launch

class UserDetailController(
    private val view: UserDetailView,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), UserDetailView.DataSource, UserDetailView.Delegate {

    private val parameters = view.getParameters()
    /**
     * One placeholder per entry of users. When users is empty it falls back to the single user,
     * and with no parameters the list is empty. E.g. users = [a, b] gives two loading pages; users
     * = [] with user = a gives one.
     */
    private var viewModels = (parameters?.users?.takeIf { it.isNotEmpty() } ?: listOfNotNull(parameters?.user)).map { it.toViewModel() }
    /**
     * Starts on the user from the parameters even when users lists others. It is null when there
     * are no parameters, so onViewCreate loads nothing.
     */
    private var selectedUserId = parameters?.user?.id
    /**
     * True while a delete request runs. It makes the back button inert and is reset only when the
     * delete fails.
     */
    private var isDeletingUser = false

    /**
     * Null until the selected page's user has loaded, which turns off report, block and delete.
     */
    private val selectedUser: User?
        get() = selectedViewModel()?.user

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun selectedViewModel() = viewModels.find { it.userId == selectedUserId }

    /**
     * Needs both the signed-in user's delete right and the canReportUser check, so a user can
     * never delete themselves.
     */
    override fun canDeleteUser() = sessionRepository.signedInUser?.canDeleteUsers == true && canReportUser()

    // Nobody reports or blocks themselves.
    override fun canReportUser() = selectedUser != null && selectedUserId != sessionRepository.signedInUser?._id

    override fun isDeletingUser() = isDeletingUser

    override fun viewModels() = viewModels

    override fun deleteUserViewModel() = selectedUser

    /**
     * A null transition type gives false.
     */
    override fun isDisplayedModal() = parameters?.transitionType.let { it == TransitionType.MODAL_PUSH || it == TransitionType.MODAL_POP }

    override fun onBackButtonClicked() {
        if (!isDeletingUser) view.navigateBack()
    }

    override fun onReportUserButtonClicked() {
        val user = selectedUser ?: return
        view.navigateToReportUGCPage { screen ->
            ReportUGCController(screen as ReportUGCView, contentId = user.id, sessionRepository)
        }
    }

    override fun onBlockUserButtonClicked() {
        launch {
            val user = selectedUser ?: return@launch
            // Suspends until the dialog is answered; declining sends nothing.
            if (!view.confirmBlockUser(user)) return@launch
            try {
                userRepository.blockUser(user.id)
                view.navigateBack()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }

    override fun onDeleteUserButtonClicked() {
        launch {
            val user = selectedUser ?: return@launch
            if (!view.confirmDeleteUser()) return@launch
            // Set and redrawn before the request, so the view can show progress and the back
            // button stays inert while it runs.
            isDeletingUser = true
            view.notifyDataChanged()
            try {
                userRepository.deleteUser(user.id)
                view.navigateBack()
            } catch (exception: Exception) {
                // On failure the flag is cleared before the redraw, so the page becomes usable
                // again.
                isDeletingUser = false
                onErrorOccurred(DonkeyError(exception))
                view.notifyDataChanged()
            }
        }
    }

    override fun onUserSelected(viewModel: UserDetailViewModel) {
        selectedUserId = viewModel.userId
        view.notifyDataChanged()
        // Only placeholder pages are fetched; a page whose user has already loaded is not
        // reloaded.
        if (viewModel.user == null) loadUser(viewModel.userId)
    }

    override fun onWhatsAppButtonClicked(user: User) {
        val phoneNumber = user.phoneNumber ?: return
        view.openUrl("https://wa.me/" + phoneNumber.filter { it.isDigit() })
    }

    override fun onMailButtonClicked(user: User) {
        val email = user.email ?: return
        view.openUrl("mailto:$email")
    }

    override fun onGroupClicked(group: Group) {
        view.navigateToGroupDetailPage(GroupDetailParameters(group = group), TransitionType.MODAL_PUSH, null)
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Only the initially selected user is loaded here; other pages load when onUserSelected
        // picks them.
        selectedUserId?.let { loadUser(it) }
    }

    private fun loadUser(userId: String) = launch {
        // The two requests run one after the other, so a failure in either yields the exception
        // and never a half-filled page.
        val result = try {
            val user = userRepository.getUser(userId)
            val groups = groupRepository.getGroups(userId, isMember = true)
            UserDetailViewModel(
                userId = userId, image = user.image, initials = initials(user.getName()), name = user.getName(),
                functions = user.functions, about = user.about, isLoading = false, user = user, groups = groups,
            )
        } catch (exception: Exception) {
            exception
        }
        // Runs whether the load succeeded or failed, so the page is redrawn either way.
        handleResult(this@UserDetailController, result)
    }

    private fun MinimalUser.toViewModel() = UserDetailViewModel(
        userId = id, image = image, initials = initials(name), name = name,
        functions = emptyList(), about = null, isLoading = true, user = null, groups = emptyList(),
    )

    /**
     * Upper-cased first letters of the first two non-blank words. For example, "mary  ann lee"
     * splits into "mary", "", "ann", "lee"; the blank entry is dropped, which gives "MA". A
     * one-word name gives one letter.
     */
    private fun initials(name: String) = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }

    companion object {
        // A loaded page replaces the page of the same user; a failure is shown and the page keeps
        // what it had.
        @JvmStatic
        fun handleResult(controller: UserDetailController, value: Any?): Any? {
            // A loaded model whose userId is not in the list changes nothing, and any other value
            // only leads to the redraw.
            when (value) {
                is UserDetailViewModel -> controller.viewModels = controller.viewModels.map { if (it.userId == value.userId) value else it }
                is Exception -> controller.onErrorOccurred(DonkeyError(value))
            }
            controller.view.notifyDataChanged()
            return Unit
        }
    }
}
