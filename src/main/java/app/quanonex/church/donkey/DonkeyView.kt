/*
 * Groups the screen-side calls: redraws, notification and cache cleanup, permission checks,
 * turning picked media into files, messages, navigation, and opening files or links. The suspend
 * members must be called from a coroutine, such as the main-dispatcher scope that DonkeyController
 * gives each controller. For errors that are not API errors, DonkeyController passes a null
 * message type to notifyErrorOccurred; for API errors, it passes the error's own type. A 401 for a
 * signed-in user is handled differently: DonkeyController signs the user out and then calls
 * notifySessionInvalidated.
 */
package app.quanonex.church.donkey

import android.graphics.Bitmap
import android.net.Uri
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.calendar.detail.EventDetailParameters
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountParameters
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.promote.PromoteParameters
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.webview.WebViewParameters
import java.io.File
import java.io.InputStream
import org.joda.time.DateTime

/**
 * What a controller may ask of its screen. Kotlin overrides cannot declare default values, so the
 * defaults that shorter calls rely on sit here.
 */
interface DonkeyView {
    /**
     * Takes an animated flag, but DiscoverViewImpl ignores it and redraws its list the same way
     * either way.
     */
    fun updateUI(animated: Boolean)
    fun notifyDataChanged()

    /**
     * The id is nullable, so a caller can pass an id it may not have.
     */
    fun cancelPushNotification(id: Int?)
    fun cancelAllPushNotifications()
    fun cancelCommentPushNotifications(post: Post, comment: Comment)
    fun cancelEventPushNotifications(eventId: String, eventStart: DateTime, userId: String)
    fun cancelLikePushNotifications(postId: String)
    /**
     * Takes the same CacheType values that the conversion methods below are given.
     */
    fun cleanMediaCache(cacheType: CacheType)
    fun cleanUserOrGroupPictureCache()

    fun hasPermission(permission: AndroidPermission): Boolean
    /**
     * Suspends and returns a Boolean, while hasPermission is a plain call. A controller reaches
     * this one through launch.
     */
    suspend fun askPermission(permission: AndroidPermission): Boolean
    suspend fun askPermissionDownloadAndShowToast(title: String, url: String)

    suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap
    /**
     * Each of these takes a progress callback with the Media item being handled and an Int. The
     * returned list types differ per media kind.
     */
    suspend fun localPdfsToFiles(cacheType: CacheType, localPdfs: List<LocalPdf>, onCompressProgressUpdated: (Media, Int) -> Unit): List<LocalPdfFile>
    suspend fun localImagesToFiles(cacheType: CacheType, localImages: List<LocalImage>, onCompressProgressUpdated: (Media, Int) -> Unit): List<File>
    suspend fun localVideosToFiles(cacheType: CacheType, localVideos: List<LocalVideo>, onCompressProgressUpdated: (Media, Int) -> Unit): List<LocalVideoFile>
    suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File
    suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File
    /**
     * The result is nullable, so callers must handle the case where no Uri comes back.
     */
    suspend fun saveFile(inputStream: InputStream, key: String): Uri?

    fun notifyErrorOccurred(
        errorMessageType: ErrorMessageType?,
        exception: Exception?,
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null,
    )
    /**
     * Takes its text parameters as a String array, with the same optional button type and callback
     * defaults as notifyErrorOccurred.
     */
    fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String>,
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null,
    )
    /**
     * DonkeyController passes true only for InternetConnectionState.CONNECTED; every other state
     * arrives as false.
     */
    fun notifyInternetConnectionStateChanged(isConnected: Boolean)
    /**
     * Takes no arguments. By the time DonkeyController calls it, the user has already been signed
     * out.
     */
    fun notifySessionInvalidated()

    fun navigateToAppSettingsPage()
    fun navigateToAskOrEnablePushPermissionPage(parameters: AskOrEnablePushPermissionParameters?, transitionType: TransitionType?)
    fun navigateToCreateGroupPage()
    fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters)
    fun navigateToEnterDirectDebitAmountPage(parameters: EnterDirectDebitAmountParameters)
    fun navigateToEnterTransactionAmountPage(parameters: EnterTransactionAmountParameters?, transitionType: TransitionType?)
    fun navigateToEventDetailPage(parameters: EventDetailParameters)
    fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters)
    fun navigateToGivingHistoryPage(parameters: GivingHistoryParameters?, transitionType: TransitionType?)
    fun navigateToGivingInformationPage(parameters: GivingInformationParameters?, transitionType: TransitionType?)
    /**
     * DiscoverViewImpl calls this with a push transition and a null intent flag, which the
     * nullable types allow.
     */
    fun navigateToGroupDetailPage(parameters: GroupDetailParameters?, transitionType: TransitionType?, intentFlagType: IntentFlagType?)
    fun navigateToMainPage(parameters: MainParameters?, transitionType: TransitionType?, intentFlagType: IntentFlagType?)
    fun navigateToMoneyTransferPage(parameters: MoneyTransferParameters, transitionType: TransitionType)
    fun navigateToNotificationCenterPage()
    fun navigateToNotificationSettingsPage(transitionType: TransitionType?)
    fun navigateToPostDetailPage(parameters: PostDetailParameters, transitionType: TransitionType?)
    fun navigateToPromotePage(parameters: PromoteParameters)
    fun navigateToSearchPage(transitionType: TransitionType?)
    fun navigateToSelectPaymentMethodPage(parameters: SelectPaymentMethodParameters?, transitionType: TransitionType?)
    fun navigateToShowPdfPage(localPdf: LocalPdf)
    /**
     * Takes a handler given Any, not a typed controller, so the handler must cast what it
     * receives.
     */
    fun navigateToUpdateAppPage(controllerPreparationHandler: (Any) -> Unit)
    fun navigateToUserDetailPage(parameters: UserDetailParameters, transitionType: TransitionType)
    fun navigateToUserProfilePage(transitionType: TransitionType?)
    fun navigateToWebPage(parameters: WebViewParameters, transitionType: TransitionType?)
    fun navigateToWelcomePage()

    fun openPdf(uri: Uri)
    fun openUrl(url: String)
    /**
     * Nullable, so a caller has to check the result before handing it to openPdf.
     */
    fun pdfUri(remotePdf: RemotePdf): Uri?
    fun isMainPageActive(): Boolean
    fun isMainPageCreated(): Boolean
}
