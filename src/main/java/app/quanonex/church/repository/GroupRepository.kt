/*
 * Keeps an in-memory cache, myGroups. loadGroupsIfAllowed fills it, createGroup appends to it and
 * updateGroup replaces an entry in it; the other calls go straight to GroupsApi. The two filtered
 * lists are recomputed from myGroups on every read. selectedCalendarGroupId lives only in memory,
 * so it is lost with the instance.
 */
package app.quanonex.church.repository

import app.quanonex.church.api.group.CreateGroupBody
import app.quanonex.church.api.group.GroupSortOption
import app.quanonex.church.api.group.GroupsApi
import app.quanonex.church.api.group.UpdateGroupBody
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.isMyChurch
import java.io.File

/**
 * The signed-in user's groups, and the group the calendar shows.
 */
class GroupRepository(
    private val groupsApi: GroupsApi,
    private val sessionRepository: SessionRepository,
) {

    /**
     * The cache is always replaced with a new list, never changed in place, so a list a caller
     * already holds stays as it was.
     */
    var myGroups: List<Group> = emptyList()
        private set

    var selectedCalendarGroupId: String? = null
        private set

    val myGroupsWithoutMyChurch: List<Group>
        get() = myGroups.filterNot { it.isMyChurch }

    /**
     * A group must pass both checks, approved membership and canCreatePosts, to appear here.
     */
    val myGroupsWithPermissionToCreatePosts: List<Group>
        get() = myGroups.filter { it.isApprovedMember && it.canCreatePosts }

    /**
     * Without a signed-in user there are no groups to load.
     */
    suspend fun loadGroupsIfAllowed() {
        val user = sessionRepository.signedInUser ?: return
        // If the call throws, myGroups keeps its previous value and the exception reaches the
        // caller.
        myGroups = getGroups(user._id, isMember = true)
    }

    /**
     * A null isMember is passed through unchanged. Results are always sorted by name.
     */
    suspend fun getGroups(userId: String, isMember: Boolean?) = groupsApi.getGroups(userId, isMember, GroupSortOption.NAME)

    suspend fun getGroup(groupId: String) = groupsApi.getGroup(groupId)

    // Only approved members count as members here.
    suspend fun getGroupMembers(groupId: String) = groupsApi.getGroupMembers(groupId, true)

    suspend fun getGroupMemberIds(groupId: String) = groupsApi.getGroupMemberIds(groupId)

    /**
     * The new group goes at the end, so the cache may no longer be in name order.
     */
    suspend fun createGroup(body: CreateGroupBody) = groupsApi.createGroup(body).also { myGroups = myGroups + it }

    suspend fun addGroupMembers(groupId: String, userIds: List<String>) = groupsApi.addGroupMembers(groupId, userIds)

    suspend fun updateImage(groupId: String, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File) =
        groupsApi.updateImage(groupId, localImage, fullSizeImage, thumbnailImage)

    fun setSelectedCalendarGroupId(groupId: String?) {
        selectedCalendarGroupId = groupId
    }

    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group {
        val group = groupsApi.updateGroup(groupId, body)
        // A group whose id isn't cached is returned but not added to myGroups.
        myGroups = myGroups.map { if (it.id == groupId) group else it }
        return group
    }
}
