/*
 * Tests the shared base-activity behaviour through the password-entry screen. It covers how errors
 * and information messages become snackbars or dialogs, and the offline state that holds errors
 * back until a CONNECTED event is posted sticky on EventBus. It also covers session invalidation,
 * notification cancelling, permissions, and the helpers that write images and downloads to files
 * or open links. The screen is created lazily on first use and closed after each test, so each
 * test works with its own activity. Most checks call idle after an action, because messages appear
 * only after queued work has run.
 */
package app.quanonex.church.donkey

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.InternetConnectionState
import app.quanonex.church.model.LocalImage
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.welcome.WelcomeViewImpl
import app.viewaccess.FunctionClickListener
import dispatch.ActionDispatcher
import java.io.ByteArrayInputStream
import java.io.File
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DonkeyBaseActivityTest {

    // A screen with a controller, so connectivity reaches it the way the app hands it on.
    private val screen by lazy { Screens.launch<EnterPasswordViewImpl>(SignInParameters(email = "ann@example.org")) }

    /**
     * Gathers the texts currently visible on the screen; the assertions test membership in, or
     * counts over, this list.
     */
    private fun shown() = Screens.texts(screen)

    @After
    fun close() = Screens.close()

    @Test
    fun offlineSnackbarIsShownOnceAndSuppressesErrorsUntilReconnected() {
        val offline = screen.getString(R.string.internet_connection_offline)
        val wrongPin = screen.getString(R.string.error_message_type_wrong_pin)
        // Two identical offline errors in a row must give a single offline snackbar, which the
        // count of 1 below checks.
        screen.notifyErrorOccurred(null, UnknownHostException())
        screen.notifyErrorOccurred(null, UnknownHostException())
        idle()
        assertEquals(1, shown().count { it == offline })
        // While offline, an ordinary error such as a wrong PIN is held back rather than shown.
        screen.notifyErrorOccurred(ErrorMessageType.WRONG_PIN, null)
        idle()
        assertFalse(wrongPin in shown())
        // Posting CONNECTED as a sticky event ends the offline state, and the wait lasts until the
        // offline text is gone.
        EventBus.getDefault().postSticky(InternetConnectionState.CONNECTED)
        idle { offline !in shown() }
        screen.notifyErrorOccurred(ErrorMessageType.WRONG_PIN, null)
        idle()
        assertTrue(wrongPin in shown())
    }

    @Test
    fun knownTypeShowsItsStringAndApiExceptionItsOwnMessage() {
        // When a known type is given, its string wins over the exception's own message; the limit
        // string is formatted with "10".
        screen.notifyErrorOccurred(ErrorMessageType.SELECT_MULTIPLE_PDFS_LIMIT_EXCEEDED, DonkeyApiException(500, "not shown"))
        idle()
        assertTrue(screen.getString(R.string.error_message_type_select_multiple_media_limit_exceeded, "10") in shown())
        // With no type given, a DonkeyApiException's own message is shown as it stands.
        screen.notifyErrorOccurred(null, DonkeyApiException(500, "The server is busy"))
        idle()
        assertTrue("The server is busy" in shown())
    }

    @Test
    fun permissionDeniedMessageCarriesTheOpenSettingsAction() {
        screen.notifyInformationMessage(InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED, arrayOf())
        idle()
        // The snackbar's action button is found by the Material library's id anywhere under the
        // window's decor view.
        val action = screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(screen.getString(R.string.message_button_type_open_settings), action.text)
        action.performClick()
        // The click must start the system app-details settings screen, which is read back from
        // Robolectric's record of started activities.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun secondSessionInvalidationShowsNothingMoreAndOkOpensWelcomeOnAClearedTask() {
        screen.notifySessionInvalidated()
        idle()
        // A second invalidation while the first dialog is up must add no dialog, so the shown
        // count stays 1.
        screen.notifySessionInvalidated()
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        idle()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(WelcomeViewImpl::class.java.name, intent.component!!.className)
        // Masking with the union of both flags ignores any other flags, and equality then requires
        // both to be set.
        val clearedTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(clearedTask, intent.flags and clearedTask)
    }

    @Test
    fun cancelPushNotificationCancelsTheGivenIdAndNothingForNull() {
        val manager = screen.getSystemService(NotificationManager::class.java)
        manager.notify(7, Notification())
        // A null id cancels nothing, so the one posted notification stays.
        screen.cancelPushNotification(null)
        assertEquals(1, shadowOf(manager).size())
        screen.cancelPushNotification(7)
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun askPermissionRequestsAMissingPermissionAndHasPermissionFollowsTheGrant() {
        assertFalse(screen.hasPermission(AndroidPermission.CAMERA))
        // askPermission is a suspend call, so it runs on a Default-dispatcher coroutine while the
        // test thread polls until the request appears.
        CoroutineScope(Dispatchers.Default).launch { screen.askPermission(AndroidPermission.CAMERA) }
        idle { shadowOf(screen).lastRequestedPermission != null }
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())
        // Granting through the shadow application is enough for hasPermission to turn true; no
        // permission result is delivered.
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(screen.hasPermission(AndroidPermission.CAMERA))
    }

    @Test
    fun localImagesToFilesWritesCompressedFilesUnderPostMediaAndReportsOneThenHundred() = runBlocking {
        val progress = mutableListOf<Int>()
        // The callback gets a percentage each time; for one image the list holds 1 and then 100,
        // and the file lands in a post_media folder under the cache dir, named after the image.
        val files = screen.localImagesToFiles(CacheType.POST_MEDIA, listOf(picture("church.jpg"))) { _, percent -> progress += percent }
        assertEquals(listOf(1, 100), progress)
        assertEquals(File(screen.cacheDir, "post_media/church.jpg"), files.single())
        assertTrue(files.single().length() > 0)
    }

    @Test
    fun photoToFileNamesTheFileFullSizeAndTheName() = runBlocking {
        val localImage = picture("me.jpg")
        // The result name is "fullSize_" followed by the local image's name.
        assertEquals("fullSize_me.jpg", screen.photoToFile(localImage, localImage.uri).name)
    }

    @Test
    fun saveFileWritesIntoTheDownloadsCollection() = runBlocking {
        // saveFile returns a nullable Uri, and !! fails the test if nothing was inserted into the
        // downloads collection.
        val uri = screen.saveFile(ByteArrayInputStream("%PDF".toByteArray()), "notes.pdf")!!
        assertTrue(uri.toString().startsWith(MediaStore.Downloads.EXTERNAL_CONTENT_URI.toString()))
        // The single insert made on the content resolver must carry the given file name as its
        // display name.
        assertEquals("notes.pdf", shadowOf(screen.contentResolver).insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun openUrlWithNoBrowserShowsThatNoAppWasFound() {
        // checkActivities(true) makes Robolectric refuse to start an activity that nothing
        // resolves, so opening the link fails and the screen must say that no app was found.
        shadowOf(screen.application).checkActivities(true)
        screen.openUrl("https://example.org")
        idle()
        assertTrue(screen.getString(R.string.app_not_found_to_open_link) in shown())
    }

    @Test
    fun aRejectedSessionSignsOutAndAsksToSignInOnceThenErrorsShowAsThemselves() {
        // The rejected session is handled through a delegate, so this test uses a signed-in search
        // screen instead of the password screen.
        Screens.signInAnn()
        val search = Screens.launch<SearchActivity>()
        // The first 401 must sign the user out and show exactly one dialog.
        ActionDispatcher(DonkeyApiException(401, "Sign in again"), 15).invoke(search.delegate)
        idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Once signed out, a further 401 is treated like any other error and its message is shown
        // as text.
        ActionDispatcher(DonkeyApiException(401, "Sign in again"), 15).invoke(search.delegate)
        idle()
        assertTrue("Sign in again" in Screens.texts(search))
    }

    @Test
    fun snackbarActionsRunTheirCallbacks() {
        var runs = 0
        // Each listener runs its function once per click, whatever view it gets, so two clicks
        // give two runs.
        FunctionClickListener({ runs++ }, 1).onClick(screen.window.decorView)
        FunctionClickListener({ runs++ }, 2).onClick(screen.window.decorView)
        assertEquals(2, runs)
    }

    /**
     * Writes a real 40 by 30 JPEG into the cache dir under "picked_" plus the name, so the image
     * helpers have decodable content; the LocalImage carries the file's Uri and the plain name
     * used for output files.
     */
    private fun picture(name: String): LocalImage {
        val file = File(screen.cacheDir, "picked_$name")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return LocalImage(Uri.fromFile(file), name)
    }
}
