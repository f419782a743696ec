/*
 * Produces a value from receiver when invoked, with kind choosing both the action and the type
 * receiver is cast to. Most kinds call the static initializeLazyValue of the receiver's class and
 * return its result. Kind 1 reports false to a prompt's result handler, kind 2 reports the
 * activity as fully drawn, and kinds 7 and 8 call two TextField helpers. A receiver of the wrong
 * type for its kind throws ClassCastException when invoked, not when constructed.
 */
package app.viewaccess

import androidx.activity.ComponentActivity

import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.mvc.BaseView
import app.quanonex.church.common.ui.LikeSelectorView
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.media.ImageAndVideoView
import app.quanonex.church.common.ui.snackbar.FancySnackbar
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView
import app.quanonex.church.common.ui.widget.BetterEditText
import app.quanonex.church.common.ui.widget.BetterNestedScrollView
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import app.quanonex.church.discover.DiscoverViewImpl
import app.quanonex.church.linkpreview.LinkPreviewHandler
import app.quanonex.church.main.mychurch.PostsPageViewHolder
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl
import app.quanonex.church.post.SharedEventView
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.settings.information.InformationViewImpl
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl
import app.quanonex.church.user.detail.UserDetailPageViewHolder
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersActivity

import prompt.PromptData

class ViewSupplier(
    val receiver: Any?,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Kinds 0 to 24 have their own branches. Any other value, negative ones included, takes
        // the last branch and must carry an UnapprovedUsersActivity.
        return when (kind) {
            0 -> SharedEventView.initializeLazyValue(receiver as SharedEventView)
            // Returns Unit rather than the handler's result.
            1 -> {
                (receiver as PromptData).onResult.invoke(false)
                Unit
            }
            // reportFullyDrawn has no result. This branch returns null, unlike kind 1, which
            // returns Unit.
            2 -> {
                (receiver as ComponentActivity).reportFullyDrawn()
                null
            }
            3 -> ChooseMediaViewImpl.initializeLazyValue(receiver as ChooseMediaViewImpl)
            4 -> BaseActivity.initializeLazyValue(receiver as BaseActivity)
            5 -> BaseView.initializeLazyValue(receiver as BaseView)
            6 -> LikeSelectorView.initializeLazyValue(receiver as LikeSelectorView)
            // Unlike the branches around it, this calls refreshEditTextHint, so the value returned
            // is that helper's result.
            7 -> TextField.refreshEditTextHint(receiver as TextField)
            // Here receiver is a function, not a view, and it is passed to valueFromProvider as it
            // is.
            8 -> TextField.valueFromProvider(receiver as Function0<*>)
            9 -> ImageAndVideoView.initializeLazyValue(receiver as ImageAndVideoView)
            10 -> FancySnackbar.initializeLazyValue(receiver as FancySnackbar)
            11 -> TaggedUserNotAMemberView.initializeLazyValue(receiver as TaggedUserNotAMemberView)
            12 -> BetterEditText.initializeLazyValue(receiver as BetterEditText)
            13 -> BetterNestedScrollView.initializeLazyValue(receiver as BetterNestedScrollView)
            14 -> CropPhotoViewImpl.initializeLazyValue(receiver as CropPhotoViewImpl)
            15 -> DiscoverViewImpl.initializeLazyValue(receiver as DiscoverViewImpl)
            16 -> LinkPreviewHandler.initializeLazyValue(receiver as LinkPreviewHandler)
            17 -> PostsPageViewHolder.initializeLazyValue(receiver as PostsPageViewHolder)
            18 -> DeleteAccountViewImpl.initializeLazyValue(receiver as DeleteAccountViewImpl)
            19 -> SearchActivity.initializeLazyValue(receiver as SearchActivity)
            20 -> InformationViewImpl.initializeLazyValue(receiver as InformationViewImpl)
            21 -> ChoosePasswordController.initializeLazyValue(receiver as ChoosePasswordController)
            22 -> ConfirmTwoStepsVerificationController.initializeLazyValue(receiver as ConfirmTwoStepsVerificationController)
            23 -> TwoStepsVerificationSettingsViewImpl.initializeLazyValue(receiver as TwoStepsVerificationSettingsViewImpl)
            24 -> UserDetailPageViewHolder.initializeLazyValue(receiver as UserDetailPageViewHolder)
            else -> UnapprovedUsersActivity.initializeLazyValue(receiver as UnapprovedUsersActivity)
        }
    }
}
