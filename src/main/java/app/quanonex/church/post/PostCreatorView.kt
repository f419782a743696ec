/*
 * Reports taps on a post's creator. The creator, avatar and name entry points all call the same
 * onCreatorClicked listener with the post, so the receiver cannot tell them apart. With no
 * listener set, a tap does nothing.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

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

    fun setOnCreatorClicked(listener: (Post) -> Unit) { onCreatorClicked = listener }
}
