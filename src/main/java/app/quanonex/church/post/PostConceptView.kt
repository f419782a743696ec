/*
 * Forwards clicks on a concept post to the listeners set through its three setters. Each static
 * entry point takes the view and the post and ignores the clicked view. It does nothing while its
 * listener is unset, and a later setter call replaces the earlier listener.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.quanonex.church.model.Media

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

    fun setOnConceptClicked(listener: (Post) -> Unit) { onConceptClicked = listener }
    fun setOnEditConceptClicked(listener: (Post) -> Unit) { onEditConceptClicked = listener }
    fun setOnDeleteConceptClicked(listener: (Post) -> Unit) { onDeleteConceptClicked = listener }
}
