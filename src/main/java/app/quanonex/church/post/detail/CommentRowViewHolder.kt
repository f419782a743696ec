/*
 * Binds one comment row: the creator's thumbnail, name, creation time, an edited marker and the
 * message text. Taps on the message switch it between 8 lines and no line limit. Long presses and
 * thumbnail taps go to callbacks that the owner of the holder assigns. The last bound comment is
 * kept so that rebinding an equal comment does nothing and the toggle can re-set its text.
 */
package app.quanonex.church.post.detail

import android.annotation.SuppressLint
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.widget.recyclerview.getContext
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCommentBinding
import app.quanonex.church.model.Comment
import app.quanonex.church.model.creatorName
import app.quanonex.church.model.isEdited

@SuppressLint("ClickableViewAccessibility")
class CommentRowViewHolder (itemView: View) : BetterViewHolder(itemView) {

    companion object {
        private const val MAX_LINES = 8
    }

    private val binding = RowCommentBinding.bind(itemView)
    /**
     * Compared in updateWith to skip rebinding, and read by the toggle to re-set the text; it
     * stays null until the first bind.
     */
    private var comment: Comment? = null

    var onCreatorInfoClicked: (() -> Unit)? = null
    var onMessageLongClicked: (() -> Unit)? = null

    init {
        binding.run {
            commentCreatorThumbnailView.setOnClickListener { onCreatorInfoClicked?.invoke() }
            // Returning true consumes the long press, so the click listener that toggles the line
            // limit does not also fire.
            commentMessageContainer.setOnLongClickListener { onMessageLongClicked?.invoke(); true }
            commentMessageContainer.setOnClickListener { toggleCommentMessageMaxLines() }
            commentMessageTextView.setOnLongClickListener { onMessageLongClicked?.invoke(); true }
            commentMessageTextView.setOnClickListener { toggleCommentMessageMaxLines() }
            commentMessageTextView.setLinkifyEnabled(true)
            commentMessageTextView.setCanClickLinks(true)
            commentMessageTextView.setEllipsis(getString(R.string.ellipsis))
            commentMessageTextView.setEllipsisColor(color(R.color.ellipsisColor))
        }
    }

    /**
     * Each new bind starts collapsed, whatever limit the holder had for its previous comment.
     */
    private fun setMessage(comment: Comment) = binding.commentMessageTextView.run {
        maxLines = MAX_LINES
        setText(comment.message, true)
    }

    private fun toggleCommentMessageMaxLines() = binding.commentMessageTextView.run {
        // Flips between the two limits: 8 becomes Integer.MAX_VALUE, and Integer.MAX_VALUE becomes
        // 8.
        maxLines = if (maxLines == Integer.MAX_VALUE) MAX_LINES else Integer.MAX_VALUE
        setText(comment?.message, true)
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.commentCreatorThumbnailView.prepareForReuse()
    }

    fun updateWith(comment: Comment, isHighlighted: Boolean) {
        // Because of this early return, a call with an equal comment but a different isHighlighted
        // value leaves the background unchanged.
        if (this.comment == comment) return
        this.comment = comment

        binding.run {
            commentMessageContainer.setBackgroundResource(
                if (isHighlighted) R.drawable.profile_background_comment_creator else R.drawable.comments_background
            )

            commentCreatorThumbnailView.updateWith(comment.creator)
            commentCreatorNameTextView.text = comment.creatorName(getContext())
            commentCreatedAtTextView.text = comment.createdAt?.toDateTime()?.toCreatedAtString(getContext())
            commentRowIsEditedTextView.isVisible = comment.isEdited

            setMessage(comment)
        }
    }
}
