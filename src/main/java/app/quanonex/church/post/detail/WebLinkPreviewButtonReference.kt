/*
 * Binds a receiver as a one-argument callable that passes a LinkPreviewResponse to the Delegate's
 * onWebLinkPreviewButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.linkpreview.LinkPreviewResponse
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WebLinkPreviewButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onWebLinkPreviewButtonClicked",
    "onWebLinkPreviewButtonClicked(Lapp/quanonex/church/linkpreview/LinkPreviewResponse;)V",
    0,
), Function1<LinkPreviewResponse, Any?> {
    /**
     * Returns Unit, so the Any? result a caller sees is Unit.
     */
    override fun invoke(response: LinkPreviewResponse) {
        (this.receiver as PostDetailView.Delegate).onWebLinkPreviewButtonClicked(response)
    }
}
