/*
 * Tests the signed-in user's own profile screen. open() launches it and waits until the group list
 * shows its first group, which gives groupRow a view holder to read. Tests tap labelled buttons,
 * read the activity that was started and feed results back with receiveResult, then check both the
 * screen and the backend record. Edit and crop results arrive as Moshi JSON extras, with the
 * cropped image passed as a Uri.
 */
package app.quanonex.church.user.profile

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.parameters
import app.quanonex.church.Congregation.record
import app.quanonex.church.Congregation.started
import app.quanonex.church.Congregation.tap
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.user.editprofile.EditProfileParameters
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    private lateinit var screen: UserProfileActivity

    /**
     * This is a getter, so each use looks up the current first row; the non-null assertion holds
     * only because open() waited for the groups.
     */
    private val groupRow get() = screen.requireViewById<BetterRecyclerView>(R.id.groupsRecyclerView).findViewHolderForAdapterPosition(0)!!

    @Before
    fun open() {
        Congregation.signIn()
        screen = Screens.launch()
        idle { "Choir" in Screens.texts(screen) }
    }

    @After
    fun close() = Screens.close()

    @Test
    fun showsTheOwnProfileAndTappingAboutTogglesItsLines() {
        // The user's functions are shown joined by a dot separator.
        assertTrue(Screens.texts(screen).containsAll(listOf("Ann Lee", "Pastor \u2219 Elder", "Leads the choir", "Member of")))
        val about = screen.requireViewById<TextView>(R.id.descriptionTextView)
        about.performClick()
        // The first tap lifts the line limit entirely, and the second restores the four-line cap.
        assertEquals(Int.MAX_VALUE, about.maxLines)
        about.performClick()
        assertEquals(4, about.maxLines)
    }

    @Test
    fun anEditedProfileUpdatesTheScreenAndTheServer() {
        tap(screen.window.decorView, "Edit profile")
        val edit = started(screen)
        assertEquals("u1", parameters(edit, EditProfileParameters::class.java).user.id)
        val json = moshi.adapter(UpdateUserProperties::class.java).toJson(UpdateUserProperties("Anna", "Lee", functions = listOf("Pastor")))
        // This replays what the edit screen returns; the screen is expected to both show the new
        // name and save it, which the stored first name confirms.
        shadowOf(screen).receiveResult(edit, RESULT_OK, Intent().putExtra("updatedUserProperties", json))
        idle { "Anna Lee" in Screens.texts(screen) && "Pastor" in Screens.texts(screen) }
        assertEquals("Anna", record("users", "u1")!!["firstName"])
    }

    @Test
    fun aPickedAndCroppedPictureIsUploaded() {
        val file = File(screen.cacheDir, "me.png")
        // A real 8x8 PNG is written so the upload has a readable image file.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(file)
        val item = moshi.adapter(CropImageItem::class.java).toJson(CropImageItem(uri, "me.png"))
        tap(screen.window.decorView, "Change picture")
        // The first result answers the picker and the second answers the crop screen it starts;
        // each started(screen) reads the activity launched just before.
        shadowOf(screen).receiveResult(started(screen), RESULT_OK, Intent().putExtra("updatedImageItem", item))
        val crop = Intent().putExtra("updatedImageItem", item).putExtra("updatedCroppedImage", uri)
        shadowOf(screen).receiveResult(started(screen), RESULT_OK, crop)
        // The test passes once any image value is stored for the user.
        idle { record("users", "u1")!!["image"] != null }
    }

    @Test
    fun settingsAGroupAndBackLeadAway() {
        tap(screen.window.decorView, "Settings")
        assertTrue(started(screen).component!!.className.endsWith("SettingsViewImpl"))
        groupRow.itemView.performClick()
        assertTrue(started(screen).component!!.className.endsWith("GroupDetailActivity"))
        // The back button is expected to finish the screen.
        screen.onBackButtonClicked()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theDispatchersShowAnErrorAndAPlaceholder() {
        // An exception handed to the delegate is expected to appear as the generic unknown-error
        // text.
        StartTransactionFunction(screen.delegate, 17).invoke(IllegalStateException())
        idle { screen.getString(R.string.error_message_type_unknown) in Screens.texts(screen) }
        // The group has no picture to load, so its row shows the placeholder.
        idle { (groupRow.itemView.requireViewById<ImageView>(R.id.imageView).background as? ColorDrawable)?.color == screen.getColor(R.color.color_surface_blue) }
    }
}
