/*
 * Binds a receiver as a zero-argument callable; invoking it calls onGiveToCharitiesButtonClicked
 * on the receiver cast to PostDetailView.Delegate.
 */
package app.quanonex.church.post.detail

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GiveToCharitiesButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PostDetailView.Delegate::class.java,
    "onGiveToCharitiesButtonClicked",
    "onGiveToCharitiesButtonClicked()V",
    0,
), Function0<Any?> {
    /**
     * It takes no arguments, matching arity 0.
     */
    override fun invoke() {
        (this.receiver as PostDetailView.Delegate).onGiveToCharitiesButtonClicked()
    }
}
