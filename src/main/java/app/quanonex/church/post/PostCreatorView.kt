package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.quanonex.church.R
import app.quanonex.church.common.ui.media.ThumbnailView
import app.viewaccess.PostCreatorClickListener

/**
 * A post's header: the creator's avatar and name. Every tap hands on the post.
 */
class PostCreatorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun onCreatorClicked(view: PostCreatorView, post: Post, v: View) {
            view.onCreatorClicked?.invoke(post)
        }

        @JvmStatic
        fun onAvatarClicked(view: PostCreatorView, post: Post, v: View) {
            view.onCreatorClicked?.invoke(post)
        }

        @JvmStatic
        fun onNameClicked(view: PostCreatorView, post: Post, v: View) {
            view.onCreatorClicked?.invoke(post)
        }
    }

    private var onCreatorClicked: ((Post) -> Unit)? = null
    private val thumbnailView: ThumbnailView
    private val nameTextView: TextView

    init {
        inflate(context, R.layout.view_post_creator, this)
        thumbnailView = ViewCompat.requireViewById(this, R.id.post_creator_thumbnail_view)
        nameTextView = ViewCompat.requireViewById(this, R.id.post_creator_name_text_view)
    }

    fun setOnCreatorClicked(listener: (Post) -> Unit) { onCreatorClicked = listener }

    fun updateWith(post: Post) {
        thumbnailView.updateWith(post)
        nameTextView.text = post.creatorName(context)
        setOnClickListener(PostCreatorClickListener(this, post, 0))
        thumbnailView.setOnClickListener(PostCreatorClickListener(this, post, 1))
        nameTextView.setOnClickListener(PostCreatorClickListener(this, post, 2))
    }
}
