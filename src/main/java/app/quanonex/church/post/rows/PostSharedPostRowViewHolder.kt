package app.quanonex.church.post.rows

import android.view.View
import androidx.core.view.ViewCompat
import app.quanonex.church.R
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Church
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostCreatorView
import app.quanonex.church.post.SharedPostView
import app.quanonex.church.post.message
import app.quanonex.church.post.sharedPost
import dispatch.ClickDispatcher

/**
 * A feed row for a post that shares another post; a tap opens the sharing post.
 */
class PostSharedPostRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun handleClick(holder: PostSharedPostRowViewHolder, v: View) {
            holder.onPostClicked?.invoke(holder.post ?: return)
        }
    }

    private var onPostClicked: ((Post) -> Unit)? = null
    private var post: Post? = null

    private val creatorView: PostCreatorView = ViewCompat.requireViewById(itemView, R.id.row_post_creator_view)
    private val messageTextView: BetterTextView = ViewCompat.requireViewById(itemView, R.id.row_post_message_text_view)
    private val sharedPostView: SharedPostView = ViewCompat.requireViewById(itemView, R.id.row_shared_post_view)

    init {
        itemView.setOnClickListener(ClickDispatcher(this, 7))
    }

    fun setOnPostClicked(listener: (Post) -> Unit) { onPostClicked = listener }

    fun updateWith(church: Church, post: Post) {
        this.post = post
        creatorView.updateWith(post)
        messageTextView.setText(post.message(itemView.context, church), post.canContainMarkdown)
        sharedPostView.updateWith(church, post.sharedPost, isInverted = true, withButton = false, hasNoMargin = false)
    }
}
