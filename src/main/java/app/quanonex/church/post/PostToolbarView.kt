/*
 * The like, comment and share bar under a post. Each clickable is given a listener object built
 * with this view and an index, and the companion's static entry points call the lambdas set
 * through the setters. A lambda left unset makes its click do nothing. updateWith and
 * updateNumberOfComments only rewrite the two count texts.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.quanonex.church.R
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.model.LikeType
import app.viewaccess.FunctionClickListener
import app.viewaccess.MultiLongClickListener
import app.viewaccess.PostToolbarClickListener

class PostToolbarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        // A tap gives the plain like; a long press picks another type.
        @JvmStatic
        fun onLikeClicked(view: PostToolbarView, v: View) {
            // The tap sends the first constant declared in LikeType.
            view.onLikeButtonClicked?.invoke(LikeType.values().first())
        }

        @JvmStatic
        fun onCommentClicked(view: PostToolbarView, v: View) {
            view.onCreateCommentButtonClicked?.invoke()
        }

        @JvmStatic
        fun onShareClicked(view: PostToolbarView, v: View) {
            view.onShareButtonClicked?.invoke()
        }

        // "More" is the likes count: it lists who liked.
        @JvmStatic
        fun onMoreClicked(view: PostToolbarView, v: View) {
            view.onShowPostLikersButtonClicked?.invoke()
        }

        @JvmStatic
        fun onActionClicked(action: Function0<*>, v: View) {
            action.invoke()
        }

        @JvmStatic
        fun onToolbarLongClicked(view: PostToolbarView, v: View): Boolean {
            view.onLikeButtonLongClicked?.invoke(view.likeButton)
            return true
        }
    }

    private var onShowPostLikersButtonClicked: (() -> Unit)? = null
    private var onLikeButtonLongClicked: ((LikeButton) -> Unit)? = null
    private var onLikeButtonClicked: ((LikeType) -> Unit)? = null
    private var onCreateCommentButtonClicked: (() -> Unit)? = null
    private var onCommentsButtonClicked: (() -> Unit)? = null
    private var onShareButtonClicked: (() -> Unit)? = null

    private val likeButton: LikeButton
    private val likesTextView: TextView
    private val commentsTextView: TextView

    init {
        // The layout must be inflated into this view before the lookups; requireViewById throws if
        // an id is missing.
        inflate(context, R.layout.view_post_toolbar, this)
        likeButton = ViewCompat.requireViewById(this, R.id.like_button)
        likesTextView = ViewCompat.requireViewById(this, R.id.likes_text_view)
        commentsTextView = ViewCompat.requireViewById(this, R.id.comments_text_view)
        // The like button takes both a tap listener and a long-press listener, and each clickable
        // gets its own index.
        likeButton.setOnClickListener(PostToolbarClickListener(this, 0))
        likeButton.setOnLongClickListener(MultiLongClickListener(this, 0))
        ViewCompat.requireViewById<View>(this, R.id.comment_button).setOnClickListener(PostToolbarClickListener(this, 1))
        ViewCompat.requireViewById<View>(this, R.id.share_post_button).setOnClickListener(PostToolbarClickListener(this, 2))
        likesTextView.setOnClickListener(PostToolbarClickListener(this, 3))
        // The comments count has its own listener, separate from the comment button. The lambda
        // reads the field on each click, so a listener set later still takes effect.
        commentsTextView.setOnClickListener(FunctionClickListener({ onCommentsButtonClicked?.invoke() }, 0))
    }

    fun setOnShowPostLikersButtonClicked(listener: () -> Unit) { onShowPostLikersButtonClicked = listener }
    fun setOnLikeButtonLongClicked(listener: (LikeButton) -> Unit) { onLikeButtonLongClicked = listener }
    fun setOnLikeButtonClicked(listener: (LikeType) -> Unit) { onLikeButtonClicked = listener }
    fun setOnCreateCommentButtonClicked(listener: () -> Unit) { onCreateCommentButtonClicked = listener }
    fun setOnCommentsButtonClicked(listener: () -> Unit) { onCommentsButtonClicked = listener }
    fun setOnShareButtonClicked(listener: () -> Unit) { onShareButtonClicked = listener }

    fun updateNumberOfComments(post: Post) {
        // The count chooses the plural form for the current locale and also fills the placeholder;
        // in English, 1 picks the singular form and 3 the plural, each with the number filled in.
        commentsTextView.text = resources.getQuantityString(R.plurals.post_number_of_comments, post.numberOfComments, post.numberOfComments)
    }

    /**
     * Only the count changes here, so there is nothing to animate.
     */
    fun updateWith(post: Post, animated: Boolean) {
        // The count is the number of likes of every type together.
        likesTextView.text = resources.getQuantityString(R.plurals.post_number_of_likes, post.likes.size, post.likes.size)
    }
}
