/*
 * Binds a receiver as a one-argument callable that forwards a selected TagUserViewModel to the
 * Delegate's onTagUserViewModelSelected.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TagUserViewModelSelectedReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onTagUserViewModelSelected",
    "onTagUserViewModelSelected(Lapp/quanonex/church/common/ui/tagusers/TagUserViewModel;)V",
    0,
), Function1<TagUserViewModel, Any?> {
    /**
     * The receiver is cast on every call, and anything other than a PostDetailView.Delegate throws
     * ClassCastException here.
     */
    override fun invoke(viewModel: TagUserViewModel) {
        (this.receiver as PostDetailView.Delegate).onTagUserViewModelSelected(viewModel)
    }
}
