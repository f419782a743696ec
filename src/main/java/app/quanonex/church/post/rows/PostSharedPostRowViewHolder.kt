/*
 * Binds one row that shows a shared post. updateWith stores the post, setOnPostClicked stores the
 * listener, and the item view gets its click listener at construction. A click passes the stored
 * post to the listener.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.post.Post
import dispatch.ClickDispatcher

class PostSharedPostRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun handleClick(holder: PostSharedPostRowViewHolder, v: View) {
            // Nothing happens if no post is bound yet or no listener is set.
            holder.onPostClicked?.invoke(holder.post ?: return)
        }
    }

    private var onPostClicked: ((Post) -> Unit)? = null
    private var post: Post? = null

    init {
        itemView.setOnClickListener(ClickDispatcher(this, 7))
    }

    fun setOnPostClicked(listener: (Post) -> Unit) { onPostClicked = listener }

    fun updateWith(post: Post) {
        this.post = post
    }
}
