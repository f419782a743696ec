/*
 * Binds a receiver as a one-argument callable that forwards a SharedFundraiser to the Delegate's
 * onSharedFundraiserButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.main.giving.SharedFundraiser
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and descriptor given to the superclass are the metadata this reference reports, so keep
 * them in step with the call in invoke.
 */
internal class SharedFundraiserButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onSharedFundraiserButtonClicked",
    "onSharedFundraiserButtonClicked(Lapp/quanonex/church/main/giving/SharedFundraiser;)V",
    0,
), Function1<SharedFundraiser, Any?> {
    override fun invoke(fundraiser: SharedFundraiser) {
        (this.receiver as PostDetailView.Delegate).onSharedFundraiserButtonClicked(fundraiser)
    }
}
