/*
 * Shows a square row with a picture and a caption. updateWith sets the caption, clears any
 * fallback background and loads the picture. configure empties the image and sets the fallback
 * colour.
 */
package app.quanonex.church.user.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.Image
import app.quanonex.church.model.url
import com.bumptech.glide.load.engine.GlideException

class ImageWithTextSquareRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val imageView: ImageView = itemView.requireViewById(R.id.imageView)
    private val textView: TextView = itemView.requireViewById(R.id.titleTextView)

    fun updateWith(image: Image?, text: String) {
        textView.text = text
        // Removes the fallback colour that a recycled row may still have from a failed load, so it
        // does not show behind the new picture.
        imageView.setBackgroundResource(0)
        imageView.loadImage(source = image?.url, crossfade = true, onFailed = StartTransactionFunction(this, 16))
    }

    companion object {
        // A picture that failed to load leaves the placeholder square behind the caption.
        @JvmStatic
        fun configure(holder: ImageWithTextSquareRowViewHolder, value: GlideException?): Any? {
            // Clearing the drawable first stops an old picture from covering the fallback colour.
            holder.imageView.setImageDrawable(null)
            holder.imageView.setBackgroundResource(R.color.color_surface_blue)
            return Unit
        }
    }
}
