/*
 * Binds a receiver as a one-argument callable that hands a Media item to the Delegate's
 * onMediaButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.Media
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ImageOrVideoButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onMediaButtonClicked",
    "onMediaButtonClicked(Lapp/quanonex/church/model/Media;)V",
    0,
), Function1<Media, Any?> {
    /**
     * The cast to Delegate is checked only when this is invoked.
     */
    override fun invoke(media: Media) {
        (this.receiver as PostDetailView.Delegate).onMediaButtonClicked(media)
    }
}
