/*
 * Shows a round avatar: a name's initials on a circle in the primary color, with the picture drawn
 * over them once it has loaded. Both updateWith overloads go through show. show clears the old
 * state with prepareForReuse, sets the initials, and starts a load when there is an image.
 * configureImage puts the loaded drawable in place.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.loadImageTransition
import app.quanonex.church.model.Image
import app.quanonex.church.model.url
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatorName
import app.quanonex.church.user.MinimalUser
import dispatch.ActionDispatcher
import image.ImageTransition

/**
 * A round avatar: the picture once it has loaded, the initials of the name until then.
 */
class ThumbnailView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet) {

    private val initialsTextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    companion object {
        @JvmStatic
        fun configureImage(view: ThumbnailView, transition: ImageTransition): Any? {
            view.imageView.setImageDrawable(transition.drawable)
            return Unit
        }
    }

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.primary))
        }
        outlineProvider = ViewOutlineProvider.BACKGROUND
        // The outline follows the oval background, and clipping to it crops both children to the
        // circle.
        clipToOutline = true
        addView(initialsTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The image view is added after the initials so it draws above them. While it has no
        // drawable, the initials show through.
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun updateWith(post: Post) = show(post.creatorName(context), post.creator?.image)

    /**
     * A null creator gives empty initials and no image.
     */
    fun updateWith(creator: MinimalUser?) = show(creator?.name.orEmpty(), creator?.image)

    fun prepareForReuse() {
        initialsTextView.text = null
        imageView.setImageDrawable(null)
    }

    private fun show(name: String, image: Image?) {
        prepareForReuse()
        // Takes the first letters of the first two non-blank words: "anna  maria smith" gives
        // "AM", and a one-word name gives one letter.
        initialsTextView.text = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
        if (image != null) loadImageTransition(image.url, ActionDispatcher(this, 11))
    }
}
