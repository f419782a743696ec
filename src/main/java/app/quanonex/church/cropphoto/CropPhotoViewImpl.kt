/*
 * Reads a picked image as CropImageItem JSON from the launching intent, shows its bitmap under a
 * crop button, and on tap crops the centred square to a JPEG in the cache directory. onCreate
 * finishes at once when no JSON came or it parses to null. crop parses the same JSON again and
 * returns quietly at each missing step. The result hands back the JSON unchanged beside a file Uri
 * of the cropped copy.
 */
package app.quanonex.church.cropphoto

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyBaseActivity
import dispatch.ClickDispatcher
import java.io.File

/**
 * Shows the picked picture and crops it to the centred square. The result carries the picked
 * item again ("updatedImageItem") and the cropped copy ("updatedCroppedImage").
 */
class CropPhotoViewImpl : DonkeyBaseActivity() {

    /**
     * Taking the extra out of the intent leaves later reads of it empty, so crop relies on this
     * cached value.
     */
    private val imageItemJson by lazy { initializeLazyValue(this) as String? }

    override fun onCreate() {
        super.onCreate()
        val imageItemJson = imageItemJson
        val imageItem = imageItemJson?.let { moshi.adapter(CropImageItem::class.java).fromJson(it) }
        if (imageItem == null) return finish()
        val imageView = ImageView(this).apply {
            adjustViewBounds = true
            // Left without a bitmap when the item lacks its uri or name, since toLocalImage then
            // gives null.
            setImageBitmap(imageItem.toLocalImage()?.uri?.let { contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) })
        }
        val cropButton = Button(this).apply {
            setText(R.string.crop_photo)
            setOnClickListener(ClickDispatcher(this@CropPhotoViewImpl, 16))
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(cropButton)
            addView(imageView)
        })
    }

    private fun crop() {
        val json = imageItemJson ?: return
        val uri = moshi.adapter(CropImageItem::class.java).fromJson(json)?.toLocalImage()?.uri ?: return
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        // Side of the largest square; for a 4000 by 3000 bitmap the size is 3000, cut from x 500
        // and y 0.
        val size = minOf(bitmap.width, bitmap.height)
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size)
        // Named by the current time in milliseconds and written at JPEG quality 90.
        val file = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val result = Intent()
            .putExtra("updatedImageItem", json)
            .putExtra("updatedCroppedImage", Uri.fromFile(file))
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        @JvmStatic
        fun handleClick(view: CropPhotoViewImpl, v: View) {
            view.crop()
        }

        // The picked item, handed over once in the "parameters" extra.
        @JvmStatic
        fun initializeLazyValue(view: CropPhotoViewImpl): Any? {
            val json = view.intent?.getStringExtra("parameters")
            view.intent?.removeExtra("parameters")
            return json
        }
    }
}
