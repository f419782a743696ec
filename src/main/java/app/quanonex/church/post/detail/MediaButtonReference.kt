package app.quanonex.church.post.detail

import app.quanonex.church.model.Media
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target and descriptor as ImageOrVideoButtonReference; any difference lies in the receiver
 * each is built with.
 */
internal class MediaButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onMediaButtonClicked",
    "onMediaButtonClicked(Lapp/quanonex/church/model/Media;)V",
    0,
), Function1<Media, Any?> {
    override fun invoke(media: Media) {
        (this.receiver as PostDetailView.Delegate).onMediaButtonClicked(media)
    }
}
