/*
 * Tests the group create-or-edit screen after a Congregation sign-in. It covers the rules that
 * enable the toolbar's continue and finish items, and the hand-off to member selection with name,
 * description, admin flags and picture. It also covers saving an edited group to the test backend,
 * recovery after a failed save, and keeping the form through recreation. Launching without
 * parameters gives the create mode; passing a group gives the edit mode. Helpers type text into
 * TextField views and look up toolbar menu items by id, so menu state is read the way the user
 * would see it.
 */
package app.quanonex.church.group.edit

import android.app.Activity.RESULT_OK
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.parameters
import app.quanonex.church.Congregation.record
import app.quanonex.church.Congregation.started
import app.quanonex.church.Congregation.tap
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.addgroupmember.AddGroupMemberParameters
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.group.adminsettings.GroupAdminSettingsViewImpl
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.LocalImage
import app.quanonex.church.testing.TestBackend
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreateOrEditGroupTest {

    /**
     * Groups built here have canEdit set to true, so the edit screen accepts them.
     */
    private fun group(id: String, name: String) = Group(id, DateTime(0), GroupType.NORMAL, name, "We sing", null, canEdit = true)

    /**
     * Passing a group through the parameters puts the screen into edit mode.
     */
    private fun edit(group: Group) = Screens.launch<CreateOrEditGroupViewImpl>(CreateOrEditGroupParameters(group = group))

    /**
     * Setting the text and then idling lets the screen react before the menu state is read.
     */
    private fun type(screen: CreateOrEditGroupViewImpl, fieldId: Int, text: String) {
        screen.requireViewById<TextField>(fieldId).text = text
        idle()
    }

    private fun item(screen: CreateOrEditGroupViewImpl, itemId: Int) = screen.requireViewById<Toolbar>(R.id.toolbar).menu.findItem(itemId)

    @Before
    fun signIn() = Congregation.signIn()

    @After
    fun close() = Screens.close()

    @Test
    fun aNameAndADescriptionOfAtMost320CharactersAllowContinue() {
        val screen = Screens.launch<CreateOrEditGroupViewImpl>()
        assertTrue("Create group" in Screens.texts(screen))
        type(screen, R.id.groupNameTextField, "Youth")
        // 320 characters is the longest description still accepted; 321 below disables continue.
        type(screen, R.id.groupDescriptionTextField, "x".repeat(320))
        val items = listOf(R.id.continue_menu_item, R.id.finish_menu_item).map { item(screen, it) }
        // In create mode, continue is visible and enabled while finish stays hidden.
        assertEquals(listOf(true, true, false), listOf(items[0].isVisible, items[0].isEnabled, items[1].isVisible))
        type(screen, R.id.groupDescriptionTextField, "x".repeat(321))
        assertFalse(item(screen, R.id.continue_menu_item).isEnabled)
    }

    @Test
    fun continueOpensMemberSelectionWithTheNameDescriptionFlagsAndPicture() {
        val screen = Screens.launch<CreateOrEditGroupViewImpl>()
        type(screen, R.id.groupNameTextField, "Youth")
        type(screen, R.id.groupDescriptionTextField, "Young ones")
        // Admin settings is started for a result; the test launches it from the recorded intent
        // and feeds its result back, since Robolectric does not run that round trip on its own.
        tap(screen.window.decorView, "Admin settings")
        val request = started(screen)
        val settings = Screens.launch<GroupAdminSettingsViewImpl>(request)
        tap(settings.window.decorView, "Start group")
        shadowOf(screen).receiveResult(request, RESULT_OK, shadowOf(settings).resultIntent)
        val picture = Uri.parse("file:///cropped.jpg")
        // The picked image and the cropped Uri are kept apart, and the expected parameters carry
        // both.
        screen.onPictureSelectedAndCropped(LocalImage(Uri.parse("file:///picked.jpg"), "picked.jpg"), picture)
        idle()
        // Once a picture is set, the choose-picture prompt is hidden.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.chooseGroupPictureTextView).visibility)
        screen.onOptionsItemSelected(item(screen, R.id.continue_menu_item))
        val expected = AddGroupMemberParameters(
            TransitionType.PUSH, null, "Youth", "Young ones", isStart = true,
            localImage = LocalImage(Uri.parse("file:///picked.jpg"), "picked.jpg"), imageUri = picture,
        )
        assertEquals(expected, parameters(started(screen), AddGroupMemberParameters::class.java))
    }

    @Test
    fun finishSavesTheEditedGroupAndBackWaitsForIt() {
        val screen = edit(group("g1", "Choir"))
        assertTrue("Edit group" in Screens.texts(screen))
        assertFalse(item(screen, R.id.continue_menu_item).isVisible)
        type(screen, R.id.groupNameTextField, "Choir!")
        // Finish is pressed twice; the single PUT counted at the end shows that the second press
        // sends nothing more.
        repeat(2) { screen.onOptionsItemSelected(item(screen, R.id.finish_menu_item)) }
        // One task at a time, so the update's answer isn't handled before back is pressed.
        while (!screen.dataSource.isUpdating()) shadowOf(Looper.getMainLooper()).runOneTask()
        // Back while the update is in flight must not finish the screen; it finishes only once the
        // update is done.
        screen.onBackButtonClicked()
        assertFalse(screen.isFinishing)
        idle { screen.isFinishing }
        assertEquals("Choir!", record("groups", "g1")!!["name"])
        // The result intent carries the updated group as JSON under UPDATED_GROUP, parsed here
        // with the app's moshi instance.
        val result = shadowOf(screen).resultIntent.getStringExtra(CreateOrEditGroupViewImpl.UPDATED_GROUP)!!
        assertEquals("Choir!", moshi.adapter(Group::class.java).fromJson(result)!!.name)
        assertEquals(1, TestBackend.requests("v1/groups/g1").count { it.method == "PUT" })
    }

    @Test
    fun aServerErrorLeavesTheScreenUsable() {
        val screen = edit(group("g2", "Youth"))
        screen.onOptionsItemSelected(item(screen, R.id.finish_menu_item))
        // After the failed save, the screen must leave the updating state, show finish again and
        // stay open.
        idle { !screen.dataSource.isUpdating() && item(screen, R.id.finish_menu_item).isVisible }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theFormSurvivesRecreation() {
        // Building through a controller makes recreate possible; the rebuilt screen's data source
        // must still hold the typed name and description.
        val controller = Screens.build(CreateOrEditGroupViewImpl::class.java).setup()
        type(controller.get(), R.id.groupNameTextField, "Youth")
        type(controller.get(), R.id.groupDescriptionTextField, "Young ones")
        val screen = controller.recreate().get()
        idle()
        assertEquals(listOf("Youth", "Young ones"), listOf(screen.dataSource.name(), screen.dataSource.description()))
    }
}
