/*
 * Lays out up to MAX_TILES media tiles of equal width and keeps the full list in items. Each tile
 * carries its Media in its tag. handleClick reads the tag back and ignores taps while the view is
 * editable. When items are hidden, a tap on the last tile goes to the show-more listener; taps on
 * other tiles go to the plain listener. The overflow label moreTextView is created once, on first
 * use, and moved between tiles as the list changes.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.Video
import app.quanonex.church.model.url
import app.viewaccess.ViewSupplier
import dispatch.ClickDispatcher

/**
 * A row of a post's pictures and videos. Past MAX_TILES the last tile shows how many more there
 * are and opens the rest. While editable, tiles don't open anything.
 */
class ImageAndVideoView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    private var items: List<Media> = emptyList()
    private var isEditable = false
    private var onImageOrVideoClicked: ((Media) -> Unit)? = null
    private var onShowMoreClicked: ((Media) -> Unit)? = null
    private val moreTextView: TextView by lazy { ViewSupplier(this, 9)() as TextView }

    companion object {
        private const val MAX_TILES = 3

        fun initializeLazyValue(view: ImageAndVideoView): Any? = TextView(view.context).apply {
            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(Color.WHITE)
            // A half-transparent black background keeps the tile's picture faintly visible under
            // the count.
            setBackgroundColor(0x80000000.toInt())
        }

        @JvmStatic
        fun handleClick(view: ImageAndVideoView, clicked: View) {
            if (view.isEditable) return
            val media = clicked.tag as Media
            // With 5 items, the tile at index 2 is the more tile; with 3 items, no tile is.
            // indexOf gives -1 for media not in items, which never matches.
            val isMoreTile = view.items.size > MAX_TILES && view.items.indexOf(media) == MAX_TILES - 1
            (if (isMoreTile) view.onShowMoreClicked else view.onImageOrVideoClicked)?.invoke(media)
        }
    }

    fun setOnImageOrVideoButtonClicked(listener: (Media) -> Unit) {
        onImageOrVideoClicked = listener
    }

    fun setOnShowMoreImagesOrVideosButtonClicked(listener: (Media) -> Unit) {
        onShowMoreClicked = listener
    }

    fun setEditable(editable: Boolean) {
        isEditable = editable
    }

    fun setImagesAndVideos(items: List<Media>) {
        this.items = items
        removeAllViews()
        (moreTextView.parent as? ViewGroup)?.removeView(moreTextView)
        items.take(MAX_TILES).forEach { media ->
            val tile = FrameLayout(context)
            tile.tag = media
            tile.setOnClickListener(ClickDispatcher(this, 12))
            tile.addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                loadImage(source(media))
            })
            // Zero width with weight 1 splits the row evenly among the tiles; each tile is 120dp
            // high.
            addView(tile, LayoutParams(0, dp(120), 1f).apply { marginEnd = dp(2) })
        }
        if (items.size > MAX_TILES) {
            // For 5 items the label reads +2.
            moreTextView.text = "+${items.size - MAX_TILES}"
            (getChildAt(MAX_TILES - 1) as FrameLayout).addView(moreTextView)
        }
    }

    /**
     * Videos show their thumbnail file, not the video itself; local media loads from its uri.
     */
    private fun source(media: Media): Any? = when (media) {
        is Image -> media.url
        is Video -> FileApiImpl.fileUrl(media.thumbnailKey)
        is LocalImage -> media.uri
        is LocalVideo -> media.uri
        else -> null
    }
}
