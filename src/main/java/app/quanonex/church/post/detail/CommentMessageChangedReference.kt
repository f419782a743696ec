/*
 * Binds a PostDetailActivity receiver as a one-argument callable that forwards each comment
 * message string to its onCommentMessageChanged.
 */
package app.quanonex.church.post.detail

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CommentMessageChangedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailActivity::class.java,
    "onCommentMessageChanged",
    "onCommentMessageChanged(Ljava/lang/String;)V",
    0,
), Function1<String, Any?> {
    /**
     * The cast targets the activity itself, not a Delegate.
     */
    override fun invoke(message: String) {
        (this.receiver as PostDetailActivity).onCommentMessageChanged(message)
    }
}
