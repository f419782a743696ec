/*
 * Calls GroupsApiImpl against TestBackend and checks both what each call returns and the records
 * it leaves behind. The Config swaps in the plain Android Application, so the app's own start-up
 * does not run, and each test builds the API from TestBackend.url itself. setUp seeds three users,
 * two sessions and two groups, then signs the API in as Ann through token t1. members reads the
 * stored membership of one group as a map from userId to state.
 */
package app.quanonex.church.api.group

import android.net.Uri
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.LocalImage
import app.quanonex.church.testing.TestBackend
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupsApiImplTest {

    private val resources = RuntimeEnvironment.getApplication().resources
    private lateinit var api: GroupsApiImpl

    private fun members(groupId: String) =
        TestBackend.records("members").filter { it["groupId"] == groupId }.associate { it["userId"] to it["state"] }

    @Before
    fun setUp() {
        TestBackend.reset(
            """{"users":[{"id":"u1","firstName":"Ann","lastName":"A"},{"id":"u2","firstName":"Bob","lastName":"B"},
            {"id":"u3","firstName":"Cy","lastName":"C"}],
            "sessions":[{"token":"t1","userId":"u1"},{"token":"t2","userId":"u2"}],
            "groups":[{"id":"g1","createdAt":"2024-01-01T00:00:00Z","type":"NORMAL","name":"Bible Study","isRestricted":true},
            {"id":"g2","createdAt":"2024-01-01T00:00:00Z","type":"NORMAL","name":"Choir","isRestricted":false}],
            "members":[{"groupId":"g1","userId":"u1","isAdmin":true,"state":"APPROVED"},
            {"groupId":"g1","userId":"u3","state":"PENDING"},{"groupId":"g2","userId":"u2","state":"APPROVED"}]}"""
        )
        api = GroupsApiImpl(TestBackend.url, resources)
        api.setAccessToken("t1")
    }

    @Test
    fun readsGroupsAndMembers() = runBlocking {
        assertEquals(listOf("Bible Study"), api.getGroups("u1", true, GroupSortOption.NAME).map { it.name })
        assertEquals(listOf("Choir"), api.getGroups("u1", false, GroupSortOption.NAME).map { it.name })
        val group = api.getGroup("g1")
        assertTrue(group.canEdit)
        // Ann is the approved admin and Cy is still pending, giving one of each.
        assertEquals(1 to 1, group.numberOfApprovedMembers to group.numberOfUnapprovedMembers)
        // The false listing returns only pending Cy, while getGroupMemberIds lists only approved
        // Ann.
        assertEquals(listOf("u3"), api.getGroupMembers("g1", false).map { it.user.id })
        assertEquals(listOf("u1"), api.getGroupMemberIds("g1"))
    }

    @Test
    fun createsUpdatesAndDeletesAGroup() = runBlocking {
        val created = api.createGroup(CreateGroupBody("Youth", "Young people", listOf("u2"), isRestricted = true, isStart = true))
        assertEquals(GroupType.START to true, created.type to created.isRestricted)
        // Ann, whose token made the call, joins as approved beside the listed Bob.
        assertEquals(mapOf("u1" to "APPROVED", "u2" to "APPROVED"), members(created.id))

        val updated = api.updateGroup(created.id, UpdateGroupBody("Youth group", null, isRestricted = false, isStart = false))
        // A null description clears the stored one, and isStart false turns the START group back
        // to NORMAL.
        assertEquals(listOf("Youth group", null, GroupType.NORMAL), listOf(updated.name, updated.description, updated.type))

        api.deleteGroup(created.id)
        assertTrue(TestBackend.records("groups").none { it["id"] == created.id })
    }

    @Test
    fun settlesAccessRequests() = runBlocking {
        // A second client on token t2 acts as Bob, so his request and Ann's decisions go through
        // separate sessions.
        val asBob = GroupsApiImpl(TestBackend.url, resources).apply { setAccessToken("t2") }
        assertEquals(GroupMemberState.PENDING, asBob.requestAccess("g1").groupMemberState)
        assertEquals(GroupMemberState.NONE, asBob.withdrawAccessRequest("g1").groupMemberState)
        asBob.requestAccess("g1")

        // Ann sees one request entry, for g1, with the earlier pending Cy listed before Bob's
        // renewed request.
        assertEquals(listOf("u3", "u2"), api.getGroupAccessRequests().single().users.map { it.id })
        api.grantAccess("g1", listOf("u2"))
        val group = api.denyAccess("g1", listOf("u3"))

        assertEquals(2 to 0, group.numberOfApprovedMembers to group.numberOfUnapprovedMembers)
        // Denying removes Cy's membership record rather than keeping it in another state.
        assertEquals(mapOf("u1" to "APPROVED", "u2" to "APPROVED"), members("g1"))
    }

    @Test
    fun managesMembers() = runBlocking {
        // The returned list holds every member of g1, pending Cy included, with the added Bob
        // last.
        assertEquals(listOf("u1", "u3", "u2"), api.addGroupMembers("g1", listOf("u2")).map { it.user.id })
        api.updateGroupMember("g1", "u2", true)
        assertEquals(true, TestBackend.records("members").single { it["userId"] == "u2" && it["groupId"] == "g1" }["isAdmin"])
        api.deleteGroupMember("g1", "u3")
        // leaveGroup removes the caller, Ann, so only Bob remains.
        api.leaveGroup("g1")
        assertEquals(mapOf("u2" to "APPROVED"), members("g1"))
    }

    @Test
    fun mutesAndUnmutes() = runBlocking {
        assertEquals(false, api.getGroup("g1").isMuted)
        api.muteGroup("g1")
        assertEquals(true, api.getGroup("g1").isMuted)
        api.unmuteGroup("g1")
        assertEquals(false, api.getGroup("g1").isMuted)
        // Ann has no membership of g2, and for that group the value comes back null rather than
        // false.
        assertNull(api.getGroup("g2").isMuted)
    }

    @Test
    fun uploadsBothFilesOfTheGroupImage() = runBlocking {
        val full = File.createTempFile("full", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val thumbnail = File.createTempFile("thumb", ".png").apply { writeBytes(byteArrayOf(4)) }

        val image = api.updateImage("g1", LocalImage(Uri.parse("content://media/pic.png"), "pic.png"), full, thumbnail)

        // files maps each stored key to its content type and bytes, and the full image and the
        // thumbnail are kept under separate keys.
        assertArrayEquals(byteArrayOf(1, 2, 3), TestBackend.backend.files.getValue(image.key).second)
        assertArrayEquals(byteArrayOf(4), TestBackend.backend.files.getValue(image.thumbnailKey!!).second)
        assertEquals("image/png", TestBackend.backend.files.getValue(image.key).first)
        assertEquals(image, api.getGroup("g1").image)
    }

    @Test
    fun sendsTheTokenOnlyOnceSetAndMapsFailures() = runBlocking {
        val api = GroupsApiImpl(TestBackend.url, resources)
        try {
            api.getGroup("g1")
            fail()
        } catch (exception: DonkeyApiException) {
            assertEquals(401, exception.statusCode)
        }
        api.setAccessToken("t1")
        try {
            api.getGroup("missing")
            fail()
        } catch (exception: DonkeyApiException) {
            assertEquals(resources.getString(app.quanonex.church.R.string.api_error_not_found), exception.message)
        }
        // The first request went out without an Authorization header, and the second carried the
        // Bearer form of the token set in between.
        assertEquals(listOf(null, "Bearer t1"), TestBackend.backend.requests.map { it.authorization })
    }
}
