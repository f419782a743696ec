package app.quanonex.church.donkey.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImage

/**
 * A screen that lets the user pick a picture and then crop it. The media screen returns the picked
 * item, the crop screen returns it again with the cropped copy, and only then is the subclass told.
 */
abstract class DonkeyMediaActivity : DonkeyBaseActivity() {

    // Launchers are registered in property initializers, before the activity is STARTED.
    private val chooseMediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val json = imageItemJson(it) ?: return@registerForActivityResult
        cropPhotoLauncher.launch(Intent(this, CropPhotoViewImpl::class.java).putParameters(json))
    }

    private val cropPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val localImage = imageItemJson(it)?.let { json -> moshi.adapter(CropImageItem::class.java).fromJson(json) }?.toLocalImage()
        val croppedImage = it.data?.getParcelableExtra<Uri>(UPDATED_CROPPED_IMAGE)
        if (localImage != null && croppedImage != null) {
            onPictureSelectedAndCropped(localImage, croppedImage)
        }
    }

    private fun imageItemJson(result: ActivityResult): String? {
        if (result.resultCode != Activity.RESULT_OK) return null
        return result.data?.getStringExtra(UPDATED_IMAGE_ITEM)?.takeIf { it.isNotEmpty() }
    }

    fun navigateToChooseMediaPage(parameters: ChooseMediaParameters) {
        chooseMediaLauncher.launch(
            Intent(this, ChooseMediaViewImpl::class.java)
                .putParameters(moshi.adapter(ChooseMediaParameters::class.java).toJson(parameters))
        )
    }

    open fun onPictureSelectedAndCropped(localImage: LocalImage, croppedImage: Uri) {}

    companion object {
        const val UPDATED_IMAGE_ITEM = "updatedImageItem"
        const val UPDATED_CROPPED_IMAGE = "updatedCroppedImage"
    }
}
