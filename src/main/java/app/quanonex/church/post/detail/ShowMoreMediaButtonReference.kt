/*
 * Binds a receiver as a one-argument callable that sends a Media item to the Delegate's
 * onShowMoreMediaButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Media
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowMoreMediaButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onShowMoreMediaButtonClicked",
    "onShowMoreMediaButtonClicked(Lapp/quanonex/church/model/Media;)V",
    0,
), Function1<Media, Any?> {
    /**
     * Unlike the media-button references, this one targets the show-more handler.
     */
    override fun invoke(media: Media) {
        (this.receiver as PostDetailView.Delegate).onShowMoreMediaButtonClicked(media)
    }
}
