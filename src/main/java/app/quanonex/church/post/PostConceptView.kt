package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.quanonex.church.R
import app.quanonex.church.model.Media
import app.viewaccess.PostConceptClickListener

/**
 * A post still being written or uploaded: it can be opened, edited or deleted.
 */
class PostConceptView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    companion object {
        @JvmStatic
        fun onConceptClicked(view: PostConceptView, post: Post, v: View) {
            view.onConceptClicked?.invoke(post)
        }

        @JvmStatic
        fun onEditConceptClicked(view: PostConceptView, post: Post, v: View) {
            view.onEditConceptClicked?.invoke(post)
        }

        @JvmStatic
        fun onDeleteConceptClicked(view: PostConceptView, post: Post, v: View) {
            view.onDeleteConceptClicked?.invoke(post)
        }

        // The media of a concept are not opened: they are still on their way.
        @JvmStatic
        fun onMediaClicked(media: Media, index: Int): Any? = Unit
    }

    private var onConceptClicked: ((Post) -> Unit)? = null
    private var onEditConceptClicked: ((Post) -> Unit)? = null
    private var onDeleteConceptClicked: ((Post) -> Unit)? = null
    private val messageTextView: TextView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_post_concept, this)
        messageTextView = ViewCompat.requireViewById(this, R.id.post_concept_message_text_view)
    }

    fun setOnConceptClicked(listener: (Post) -> Unit) { onConceptClicked = listener }
    fun setOnEditConceptClicked(listener: (Post) -> Unit) { onEditConceptClicked = listener }
    fun setOnDeleteConceptClicked(listener: (Post) -> Unit) { onDeleteConceptClicked = listener }

    fun updateWith(post: Post) {
        messageTextView.text = post.message
        setOnClickListener(PostConceptClickListener(this, post, 0))
        ViewCompat.requireViewById<View>(this, R.id.post_concept_edit_button).setOnClickListener(PostConceptClickListener(this, post, 1))
        ViewCompat.requireViewById<View>(this, R.id.post_concept_delete_button).setOnClickListener(PostConceptClickListener(this, post, 2))
    }
}
