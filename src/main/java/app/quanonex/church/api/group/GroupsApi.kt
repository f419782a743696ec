/*
 * Declares the group operations: listing and reading groups and their members, creating, updating
 * and deleting groups, handling access requests, managing membership and mute state, and uploading
 * a group image. Every member except setAccessToken is a suspend function, so it must be called
 * from a coroutine. Several calls return the affected Group or member list.
 */
package app.quanonex.church.api.group

import androidx.annotation.Keep

import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMember
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage

import java.io.File

@Keep
interface GroupsApi {
    suspend fun getGroups(userId: String, isMember: Boolean?, sortBy: GroupSortOption): List<Group>
    suspend fun getGroup(groupId: String): Group
    suspend fun getGroupMembers(groupId: String, isApproved: Boolean?): List<GroupMember>
    suspend fun getGroupMemberIds(groupId: String): List<String>
    suspend fun createGroup(body: CreateGroupBody): Group
    suspend fun updateGroup(groupId: String, body: UpdateGroupBody): Group
    suspend fun deleteGroup(groupId: String)
    suspend fun requestAccess(groupId: String): Group
    suspend fun getGroupAccessRequests(): List<GroupWithAccessRequests>
    suspend fun grantAccess(groupId: String, userIds: List<String>): Group
    suspend fun denyAccess(groupId: String, userIds: List<String>): Group
    suspend fun withdrawAccessRequest(groupId: String): Group
    suspend fun addGroupMembers(groupId: String, userIds: List<String>): List<GroupMember>
    suspend fun updateGroupMember(groupId: String, userId: String, isAdmin: Boolean)
    suspend fun deleteGroupMember(groupId: String, userId: String)
    suspend fun leaveGroup(groupId: String)
    suspend fun muteGroup(groupId: String)
    suspend fun unmuteGroup(groupId: String)
    /**
     * Takes the LocalImage together with a full-size file and a thumbnail file, and returns the
     * resulting Image.
     */
    suspend fun updateImage(groupId: String, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File): Image
    fun setAccessToken(accessToken: String?)
}
