package app.quanonex.church.post.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.post.SharedEventView

class PostContentView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val messageTextView: TextView
    private val sharedEventView: SharedEventView

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_post_content, this)
        messageTextView = ViewCompat.requireViewById(this, R.id.post_content_message_text_view)
        sharedEventView = ViewCompat.requireViewById(this, R.id.post_content_shared_event_view)
    }

    fun updateWith(viewModel: PostContentViewModel) {
        val message = viewModel.message.takeIf { viewModel.canViewMessage }
        messageTextView.isVisible = !message.isNullOrBlank()
        messageTextView.text = message
        sharedEventView.isVisible = viewModel.event != null
        sharedEventView.updateWith(viewModel.event, showGroupName = true, hideAttendanceButton = true)
    }
}
