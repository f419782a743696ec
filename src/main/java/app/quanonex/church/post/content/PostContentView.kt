/*
 * Renders a post's body as a vertical stack: a message text styled as post text above a
 * shared-event card. updateWith can be called again for each new model, since it sets both
 * children's visibility as well as their content.
 */
package app.quanonex.church.post.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.post.SharedEventView

class PostContentView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val messageTextView = TextView(context, null, 0, R.style.PostText)
    private val sharedEventView = SharedEventView(context)

    init {
        orientation = VERTICAL
        addView(messageTextView)
        addView(sharedEventView)
    }

    fun updateWith(viewModel: PostContentViewModel) {
        // A message the viewer may not see becomes null, which hides the text view and clears its
        // text.
        val message = viewModel.message.takeIf { viewModel.canViewMessage }
        messageTextView.isVisible = !message.isNullOrBlank()
        messageTextView.text = message
        sharedEventView.isVisible = viewModel.event != null
        sharedEventView.updateWith(viewModel.event, showGroupName = true, hideAttendanceButton = true)
    }
}
