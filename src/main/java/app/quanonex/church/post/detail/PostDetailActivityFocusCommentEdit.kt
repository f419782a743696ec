package app.quanonex.church.post.detail

import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import kotlinx.coroutines.delay

/**
 * Cancellation during the 200 ms delay skips focusing entirely.
 */
internal suspend fun PostDetailActivity.focusCommentEdit() {
    // Waits briefly, then focuses the comment field and shows the keyboard
    delay(200L)
    binding.commentEditText.requestFocusAndShowKeyboard()
}
