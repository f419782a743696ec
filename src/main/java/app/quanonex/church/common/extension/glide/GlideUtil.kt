package app.quanonex.church.common.extension.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.viewaccess.FunctionInvoker
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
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
 * Loads source (a uri or url; null clears the image) into this view.
 */
fun ImageView.loadImage(source: Any?, crossfade: Boolean = false) {
    val request = Glide.with(this).load(source)
    (if (crossfade) request.transition(DrawableTransitionOptions.withCrossFade()) else request).into(this)
}

fun loadImage(imageView: ImageView, source: Any?) = imageView.loadImage(source)

/**
 * Loads source and hands the loaded picture, as an image transition, to callback.
 */
fun View.loadImageTransition(source: Any?, callback: Function1<*, *>) {
    Glide.with(this).load(source).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            FunctionInvoker(callback, 1).invoke(ImageTransition(resource))
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
