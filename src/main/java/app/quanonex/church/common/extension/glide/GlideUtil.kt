package app.quanonex.church.common.extension.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.viewaccess.FunctionInvoker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import image.ImageTransition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands an image transition to the callback waiting for it.
 */
@Suppress("UNCHECKED_CAST")
fun onTransition(function: Function1<*, *>, transition: ImageTransition): Any? =
    (function as (ImageTransition) -> Any?)(transition)

suspend fun RequestManager.loadImage(uri: Uri): Bitmap = withContext(Dispatchers.IO) {
    asBitmap().load(uri).submit().get()
}

/**
 * Hands a failed load to onFailed as the loader's failure; without onFailed there is no listener.
 */
private fun failureListener(onFailed: ((GlideException) -> Any?)?) = onFailed?.let {
    object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) =
            false.also { onFailed(e ?: GlideException(null)) }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
    }
}

/**
 * Loads source (a uri or url; null clears the image) into this view; a failed load goes to onFailed.
 */
fun ImageView.loadImage(source: Any?, crossfade: Boolean = false, onFailed: ((GlideException) -> Any?)? = null) {
    val request = Glide.with(this).load(source).listener(failureListener(onFailed))
    (if (crossfade) request.transition(DrawableTransitionOptions.withCrossFade()) else request).into(this)
}

fun loadImage(imageView: ImageView, source: Any?) = imageView.loadImage(source)

/**
 * Loads source and hands the loaded picture, as an image transition, to callback; a failed load
 * goes to onFailed.
 */
fun View.loadImageTransition(source: Any?, callback: Function1<*, *>, onFailed: ((GlideException) -> Any?)? = null) {
    Glide.with(this).load(source).listener(failureListener(onFailed)).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            FunctionInvoker(callback, 1).invoke(ImageTransition(resource))
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
