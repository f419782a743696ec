package app.quanonex.church.post.detail

import app.quanonex.church.model.LikeType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target and descriptor as LikeSelectedReference; only the bound receiver passed in
 * can differ between them.
 */
internal class LikeButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onLikeButtonClicked",
    "onLikeButtonClicked(Lapp/quanonex/church/model/LikeType;)V",
    0,
), Function1<LikeType, Any?> {
    override fun invoke(likeType: LikeType) {
        (this.receiver as PostDetailView.Delegate).onLikeButtonClicked(likeType)
    }
}
