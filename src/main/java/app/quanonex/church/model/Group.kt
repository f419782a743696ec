/*
 * Describes a group with its type, counts, member state and permissions, as read from JSON.
 */
package app.quanonex.church.model

import org.joda.time.DateTime

/**
 * Moshi generates the adapter; fields without a default, such as canEdit and createdAt, must be
 * present in the JSON.
 */
@com.squareup.moshi.JsonClass(generateAdapter = true)
data class Group(
    val id: String,
    val createdAt: DateTime,
    val type: GroupType,
    val name: String,
    val description: String?,
    val image: Image?,
    val mostRecentPostDate: String? = null,
    val numberOfApprovedMembers: Int = 0,
    val numberOfUnapprovedMembers: Int = 0,
    val numberOfUnreadPosts: Int = 0,
    val isRestricted: Boolean = false,
    val isSelected: Boolean = false,
    val canEdit: Boolean,
    val isMuted: Boolean? = null,
    val canCreatePosts: Boolean = true,
    val canCreateEvents: Boolean = true,
    val groupMemberState: GroupMemberState = GroupMemberState.APPROVED
)
