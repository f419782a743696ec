/*
 * Opens the system content picker as soon as the screen is created, then closes itself either with
 * the picked item or with no result. The companion's initializeLazyValue registers the GetContent
 * contract with onPicturePicked as the callback. The MIME filter comes from the
 * ChooseMediaParameters in the intent.
 */
package app.quanonex.church.choosemedia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImage
import app.viewaccess.ViewSupplier

/**
 * Lets the user pick a picture on the device and hands it back as "updatedImageItem", for the
 * crop screen that follows.
 */
class ChooseMediaViewImpl : DonkeyBaseActivity() {

    // Registered on first use in onCreate, which is still before the screen is started.
    private val pickPictureLauncher by lazy {
        @Suppress("UNCHECKED_CAST")
        ViewSupplier(this, 3)() as ActivityResultLauncher<String>
    }

    override fun onCreate() {
        super.onCreate()
        val parameters = intent?.extras?.getString("parameters")?.let {
            moshi.adapter(ChooseMediaParameters::class.java).fromJson(it)
        }
        // Removing the extra means a later read of this intent finds no parameters.
        intent?.removeExtra("parameters")
        pickPictureLauncher.launch(if (parameters?.isOnlyPhotos == false) "*/*" else "image/*")
    }

    /**
     * A null uri means nothing was picked. In that case no result is set, so the caller gets
     * Activity's default RESULT_CANCELED.
     */
    private fun onPicturePicked(uri: Uri?) {
        if (uri != null) {
            val localImage = LocalImage(uri = uri, name = displayName(uri))
            val json = moshi.adapter(CropImageItem::class.java).toJson(localImage.toCropImageItem())
            setResult(Activity.RESULT_OK, Intent().putExtra("updatedImageItem", json))
        }
        finish()
    }

    private fun displayName(uri: Uri): String {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        return name ?: uri.lastPathSegment ?: "picture.jpg"
    }

    companion object {
        @JvmStatic
        fun initializeLazyValue(view: ChooseMediaViewImpl): Any? =
            view.registerForActivityResult(ActivityResultContracts.GetContent(), view::onPicturePicked)
    }
}
