/*
 * Binds a receiver as a one-argument callable that passes the chosen LikeType to the Delegate's
 * onLikeButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.LikeType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LikeSelectedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onLikeButtonClicked",
    "onLikeButtonClicked(Lapp/quanonex/church/model/LikeType;)V",
    0,
), Function1<LikeType, Any?> {
    /**
     * Returns Unit, matching the void descriptor ending in V.
     */
    override fun invoke(likeType: LikeType) {
        (this.receiver as PostDetailView.Delegate).onLikeButtonClicked(likeType)
    }
}
