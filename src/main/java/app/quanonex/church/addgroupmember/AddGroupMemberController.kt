/*
 * Runs the screen that picks members for a group, either adding them to an existing group or
 * creating a new group with them. onViewCreate loads the approved users, minus those already in
 * the group. The view reads state back through the DataSource methods and reports user actions
 * through the Delegate methods. Every state change ends in notifyDataChanged so the view redraws.
 * save either adds the chosen members or creates the group and then uploads its image, and leaves
 * the screen on success.
 */
package app.quanonex.church.addgroupmember

import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.approvedusers.ApprovedUserListViewModel
import app.quanonex.church.user.approvedusers.ApprovedUserViewModel
import kotlinx.coroutines.launch

class AddGroupMemberController(
    private val view: AddGroupMemberView,
    private val groupRepository: GroupRepository,
    private val userRepository: UserRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), AddGroupMemberView.DataSource, AddGroupMemberView.Delegate {

    /**
     * Read once at construction. When it is null, save does nothing and isNewStartGroup is false.
     */
    private val parameters = view.parameters
    private var approvedUsers = emptyList<MinimalUser>()
    private var groupMembers = emptyList<MinimalUser>()
    private var usersFilter = ""
    private var isLoading = false
    private var isSaving = false

    // Chosen users leave the list of users that can still be added.
    private val remainingUsers: List<MinimalUser>
        get() = approvedUsers.filter { user -> groupMembers.none { it.id == user.id } }

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun transitionType() = parameters?.transitionType ?: TransitionType.PUSH

    override fun approvedUserListViewModels(): List<ApprovedUserListViewModel> = remainingUsers.map { ApprovedUserViewModel(it) }

    // A new start group needs its owner among the members; members are added to an existing group.
    override fun canFinish() = !isSaving && (groupMembers.isNotEmpty() || (parameters?.group == null && !isNewStartGroup()))

    /**
     * Search is offered only after a load has finished with at least one approved user.
     */
    override fun canSearch() = !isLoading && approvedUsers.isNotEmpty()

    override fun isCreatingGroupOrAddingGroupMembers() = isSaving

    override fun isLoading() = isLoading

    override fun isNewStartGroup() = parameters?.group == null && parameters?.isStart == true

    override fun groupMembers() = groupMembers

    /**
     * False while nothing has loaded, so an empty or failed load does not count as every user
     * having been added.
     */
    override fun hasAddedAllApprovedUsers() = approvedUsers.isNotEmpty() && remainingUsers.isEmpty()

    override fun usersFilter() = usersFilter

    /**
     * The filter is only stored and returned by usersFilter(); approvedUserListViewModels does not
     * apply it.
     */
    override fun onSearchQueryChanged(query: String) {
        usersFilter = query
        view.notifyDataChanged()
    }

    /**
     * Goes through the companion, which ignores a user who is already chosen, so tapping a user
     * twice adds them once.
     */
    override fun onUserSelected(user: MinimalUser) {
        onUserSelected(this, user)
    }

    override fun onDeleteGroupMemberSelected(groupMember: MinimalUser) {
        // Removing the member by id puts them back into remainingUsers, so they show in the list
        // again.
        groupMembers = groupMembers.filter { it.id != groupMember.id }
        view.notifyDataChanged()
    }

    override fun onBackButtonClicked() {
        if (!isSaving) view.navigateBack()
    }

    override fun onFinishButtonClicked() {
        if (canFinish()) save()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // On failure approvedUsers keeps its earlier value, which is empty on the first load.
        // isLoading is cleared either way.
        launch {
            isLoading = true
            view.notifyDataChanged()
            try {
                // Users already in an existing group are not offered.
                val memberIds = parameters?.group?.let { groupRepository.getGroupMemberIds(it.id) }.orEmpty()
                // Example: group members {a, b} and approved users a, b, c give approvedUsers =
                // [c]. Without an existing group memberIds is empty, so every approved user stays.
                approvedUsers = userRepository.getUsers(isApproved = true).filter { it.id !in memberIds }
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            isLoading = false
            view.notifyDataChanged()
        }
    }

    private fun save() = launch {
        val parameters = parameters ?: return@launch
        // isSaving is not reset on success, since the screen then navigates away.
        isSaving = true
        view.notifyDataChanged()
        try {
            val userIds = groupMembers.map { it.id }
            val group = parameters.group
            if (group != null) {
                groupRepository.addGroupMembers(group.id, userIds)
            } else {
                // A new group is created together with its chosen members in one call.
                val body = CreateGroupBody(parameters.name, parameters.description, userIds, parameters.isRestricted, parameters.isStart)
                val createdGroup = groupRepository.createGroup(body)
                val localImage = parameters.localImage
                val imageUri = parameters.imageUri
                // The image is uploaded only when both the picture and its URI are present. It
                // goes after creation, because the upload needs the new group's id.
                if (localImage != null && imageUri != null) {
                    groupRepository.updateImage(
                        createdGroup.id,
                        localImage,
                        view.photoToFile(localImage, imageUri),
                        view.photoToThumbnailFile(localImage, imageUri),
                    )
                }
            }
            view.navigateBack()
        } catch (exception: Exception) {
            // The screen stays usable so the user can try again.
            isSaving = false
            onErrorOccurred(DonkeyError(exception))
            view.notifyDataChanged()
        }
    }

    companion object {
        @JvmStatic
        fun onUserSelected(controller: AddGroupMemberController, user: MinimalUser): Any? {
            // Membership is checked by id, not by object equality.
            if (controller.groupMembers.none { it.id == user.id }) {
                controller.groupMembers = controller.groupMembers + user
                controller.view.notifyDataChanged()
            }
            return Unit
        }
    }
}
