/*
 * Binds a receiver as a zero-argument callable that triggers onSharedDiscoverGroupsButtonClicked
 * on the receiver cast to PostDetailView.Delegate.
 */
package app.quanonex.church.post.detail

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SharedDiscoverGroupsButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    PostDetailView.Delegate::class.java,
    "onSharedDiscoverGroupsButtonClicked",
    "onSharedDiscoverGroupsButtonClicked()V",
    0,
), Function0<Any?> {
    /**
     * Arity 0 here matches Function0 and the empty parameter list in the descriptor.
     */
    override fun invoke() {
        (this.receiver as PostDetailView.Delegate).onSharedDiscoverGroupsButtonClicked()
    }
}
