/*
 * Builds the local "my church" group and adds queries, a toolbar subtitle, a notification id, name
 * search and a reduced MinimalGroup to Group.
 */
@file:JvmName("GroupKt")

package app.quanonex.church.model

import android.content.Context
import android.content.res.Resources

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.group.MinimalGroup

/**
 * Fixed id for the group built locally by createMyChurchGroup, so isMyChurch-style lookups can
 * find it.
 */
const val MY_CHURCH_GROUP_ID = "my_church_group_id"

/**
 * Creates the group with the current time, no description and no edit rights, so its counts keep
 * their zero defaults.
 */
fun createMyChurchGroup(
    church: Church,
    image: Image?,
    mostRecentPostDate: String?,
    resources: Resources,
): Group = Group(
    id = MY_CHURCH_GROUP_ID,
    createdAt = getNow(),
    type = GroupType.MY_CHURCH,
    name = resources.getString(church.myChurchGroupNameResourceId),
    description = null,
    image = image,
    mostRecentPostDate = mostRecentPostDate,
    canEdit = false
)

val Group.hasDescription get() = description.isNotNullOrBlank()

val Group.hasReadAllPosts get() = !hasUnreadPosts

val Group.hasUnapprovedMembers get() = numberOfUnapprovedMembers > 0

val Group.hasUnreadPosts get() = numberOfUnreadPosts > 0

val Group.isApprovedMember get() = this.groupMemberState == GroupMemberState.APPROVED

val Group.isHome get() = this.type == GroupType.HOME

val Group.isMyChurch get() = this.type == GroupType.MY_CHURCH

val Group.isPendingMember get() = this.groupMemberState == GroupMemberState.PENDING

val Group.isStart get() = this.type == GroupType.START

/**
 * Derived from the id's hash, so one group always gets the same id, though two ids may collide.
 */
val Group.notificationId: Int
    get() = id.hashCode()

val Group.thumbnailKey get() = image?.thumbnailKey

/**
 * My church and home groups show no subtitle; an editor with pending members sees the unapproved
 * count, everyone else the approved count.
 */
fun Group.getToolbarSubtitle(context: Context): String = when {
    isMyChurch || isHome -> ""

    canEdit && numberOfUnapprovedMembers > 0 -> context.getPluralString(
        R.plurals.group_title_retrieve_unapproved_members,
        numberOfUnapprovedMembers
    )

    else -> context.getPluralString(
        R.plurals.group_title_retrieve_approved_members,
        numberOfApprovedMembers
    )
}

// Matches when the whole name or any of its words starts with the query.
fun Group.hasMatch(query: String): Boolean {
    // Splits on single spaces, so "Youth Choir" matches the query "cho" through its second word.
    val nameParts = name.split(" ")

    return name.startsWith(query, ignoreCase = true)
            || nameParts
        .firstOrNull { it.startsWith(query, ignoreCase = true) } != null
}

/**
 * Carries only id, name, image, the home flag and the approved member count.
 */
fun Group.toMinimalGroup(): MinimalGroup =
    MinimalGroup(this.id, this.name, this.image, this.isHome, this.numberOfApprovedMembers)
