package app.quanonex.church.repository

import app.quanonex.church.api.group.GroupSortOption
import app.quanonex.church.api.group.GroupsApi
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.model.Group
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isMyChurch

/**
 * The signed-in user's groups, and the group the calendar shows.
 */
class GroupRepository(
    private val groupsApi: GroupsApi,
    private val sessionRepository: SessionRepository,
) {

    var myGroups: List<Group> = emptyList()
        private set

    private var selectedCalendarGroupId: String? = null

    val myGroupsWithoutMyChurch: List<Group>
        get() = myGroups.filterNot { it.isMyChurch }

    val myGroupsWithPermissionToCreatePosts: List<Group>
        get() = myGroups.filter { it.isApprovedMember && it.canCreatePosts }

    /**
     * Without a signed-in user there are no groups to load.
     */
    suspend fun loadGroupsIfAllowed() {
        val user = sessionRepository.signedInUser ?: return
        myGroups = groupsApi.getGroups(user._id, true, GroupSortOption.NAME)
    }

    fun selectedCalendarGroupId(): String? = selectedCalendarGroupId

    fun setSelectedCalendarGroupId(groupId: String?) {
        selectedCalendarGroupId = groupId
    }

    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group {
        val group = groupsApi.updateGroup(groupId, body)
        myGroups = myGroups.map { if (it.id == groupId) group else it }
        return group
    }
}
