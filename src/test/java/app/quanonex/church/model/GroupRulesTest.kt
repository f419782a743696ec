/*
 * Checks the rules derived from a Group: the generated church group, conversion to MinimalGroup,
 * the flag properties, the toolbar subtitle and the name search. Every check starts from one
 * normal group with a single approved member. Variants are made with copy, so each assertion
 * isolates the fields that changed.
 */
package app.quanonex.church.model

import app.quanonex.church.group.MinimalGroup
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val image = Image("k", "t")
    private val group = Group(
        id = "g1", createdAt = DateTime.now(), type = GroupType.NORMAL, name = "Bible Study", description = null,
        image = image, numberOfApprovedMembers = 1, canEdit = false,
    )

    @Test
    fun myChurchGroupAndMinimalGroup() {
        val myChurch = createMyChurchGroup(Church.SAMPLE_CONGREGATION, image, "2024-01-01", context.resources)
        assertEquals(listOf(MY_CHURCH_GROUP_ID, GroupType.MY_CHURCH, "My church", false), listOf(myChurch.id, myChurch.type, myChurch.name, myChurch.canEdit))
        assertEquals(MinimalGroup("g1", "Bible Study", image, false, 1), group.toMinimalGroup())
        // The group's default isMuted differs from false, and that field counts in equality, so
        // the copy is unequal.
        assertNotEquals(group.copy(isMuted = false), group)
        assertTrue(group.canCreatePosts && group.canCreateEvents && group.isApprovedMember)
    }

    @Test
    fun flags() {
        assertFalse(group.hasDescription || group.hasUnapprovedMembers || group.hasUnreadPosts || group.isPendingMember)
        assertTrue(group.hasReadAllPosts)
        val other = group.copy(type = GroupType.START, description = "d", numberOfUnapprovedMembers = 1, numberOfUnreadPosts = 2,
            groupMemberState = GroupMemberState.PENDING)
        assertTrue(other.hasDescription && other.hasUnapprovedMembers && other.hasUnreadPosts && other.isPendingMember && other.isStart)
        assertFalse(other.hasReadAllPosts || other.isHome || other.isMyChurch)
        // The notification id is the hash of the group id, and the thumbnail key is the image's
        // second value.
        assertEquals("g1".hashCode() to "t", group.notificationId to group.thumbnailKey)
    }

    @Test
    fun toolbarSubtitle() {
        assertEquals("", group.copy(type = GroupType.HOME).getToolbarSubtitle(context))
        // For a user who cannot edit, unapproved members are ignored and the one approved member
        // is counted. An editor sees the two waiting members instead, and a home group shows an
        // empty subtitle.
        assertEquals("1 member", group.copy(numberOfUnapprovedMembers = 2).getToolbarSubtitle(context))
        assertEquals("2 members waiting for approval", group.copy(canEdit = true, numberOfUnapprovedMembers = 2).getToolbarSubtitle(context))
    }

    @Test
    fun nameSearch() {
        // Matching ignores case, and an empty query matches. ble occurs inside Bible yet does not
        // match, so this is not a plain substring search.
        assertEquals(listOf(true, true, true, false), listOf("stu", "BIB", "", "ble").map { group.hasMatch(it) })
    }
}
