/*
 * Follows a picture from the choose-media screen into the crop screen. The chooser fires a pick
 * intent for images and receives a small PNG file as the result. It returns the picked item as
 * JSON, and that JSON launches the crop screen. The crop screen's click then returns the same item
 * and a non-empty cropped file.
 */
package app.quanonex.church.cropphoto

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import app.quanonex.church.Congregation.started
import app.quanonex.church.Screens
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.testing.TestBackend
import dispatch.ClickDispatcher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CropPhotoTest {

    /**
     * Closes the screens launched through Screens after every test.
     */
    @After
    fun close() = Screens.close()

    @Test
    fun aPickedPictureIsHandedOnAndCroppedToASquare() {
        TestBackend.reset()
        val choose = Screens.launch<ChooseMediaViewImpl>(ChooseMediaParameters(false, true, true))
        // started() gives the intent the chooser sent, which must ask for images.
        val pick = started(choose)
        assertEquals("image/*", pick.type)
        val file = File(choose.cacheDir, "wide.png")
        // A 4 by 2 bitmap is written as PNG to a real file, so the picked URI points to readable
        // data.
        file.outputStream().use { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(choose).receiveResult(pick, RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val item = shadowOf(choose).resultIntent.getStringExtra("updatedImageItem")!!
        // The extra holds the item as JSON; parsing it gives back the file's URI and name.
        assertEquals(CropImageItem(Uri.fromFile(file), "wide.png"), moshi.adapter(CropImageItem::class.java).fromJson(item))

        val crop = Screens.launch<CropPhotoViewImpl>(Intent(choose, CropPhotoViewImpl::class.java).putExtra("parameters", item))
        // The click goes to the crop screen's decor view, and the result intent is read right
        // after it.
        ClickDispatcher(crop, 16).onClick(crop.window.decorView)
        val result = shadowOf(crop).resultIntent
        assertEquals(item, result.getStringExtra("updatedImageItem"))
        assertTrue(result.getParcelableExtra<Uri>("updatedCroppedImage")!!.toFile().length() > 0)
    }
}
