/*
 * Gives every screen one shared base for user-facing messages, media preparation, file saving,
 * push-notification cleanup and navigation. Picked media are copied or compressed into per-purpose
 * cache folders and returned as files, reporting progress through caller callbacks. Errors and
 * information messages are mapped to localized text and shown on three lazily built snackbars that
 * share one rule: while the offline snackbar is visible, every other message is dropped.
 * Navigation serializes each screen's parameters to JSON with Moshi before starting the target
 * activity. Work that touches views is pushed onto the UI thread, and file and video work runs on
 * the IO dispatcher.
 */
package app.quanonex.church.donkey

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import app.quanonex.church.R
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.appupdate.AppUpdateViewImpl
import app.quanonex.church.common.extension.android.OpenAppSettingsIntent
import app.quanonex.church.common.extension.android.OpenBrowserIntent
import app.quanonex.church.common.extension.android.ShowPdfIntent
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.contentView
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.downloadManager
import app.quanonex.church.common.extension.android.findFile
import app.quanonex.church.common.extension.android.getDescendants
import app.quanonex.church.common.extension.android.graphics.thumbnailForPdf
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.notificationManager
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.graphics.getBitmap
import app.quanonex.church.common.extension.graphics.toFile
import app.quanonex.church.common.extension.java.io.copyToDirectory
import app.quanonex.church.common.extension.java.io.createFileIfNotExists
import app.quanonex.church.common.extension.java.io.mimeType
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.material.setFont
import app.quanonex.church.common.extension.material.setIsAllCaps
import app.quanonex.church.common.extension.material.setMaxlines
import app.quanonex.church.common.extension.material.setTintColor
import app.quanonex.church.common.mvc.BaseActivity
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.NoActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryViewImpl
import app.quanonex.church.group.detail.GroupDetailActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.calendar.detail.EventDetailActivity
import app.quanonex.church.main.calendar.detail.EventDetailParameters
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountParameters
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.information.GivingInformationViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.Comment
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.compressFormat
import app.quanonex.church.model.notificationId
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionParameters
import app.quanonex.church.notifications.center.NotificationCenterActivity
import app.quanonex.church.notifications.push.PushNotificationGroupKey
import app.quanonex.church.notifications.push.PushNotificationId
import app.quanonex.church.notifications.settings.NotificationSettingsViewImpl
import app.quanonex.church.post.Post
import app.quanonex.church.post.creatoredit.CreateOrEditPostActivity
import app.quanonex.church.post.creatoredit.CreateOrEditPostParameters
import app.quanonex.church.post.detail.PostDetailActivity
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.promote.PromoteActivity
import app.quanonex.church.promote.PromoteParameters
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.user.detail.UserDetailActivity
import app.quanonex.church.user.detail.UserDetailParameters
import app.quanonex.church.user.profile.UserProfileActivity
import app.quanonex.church.webview.WebViewImpl
import app.quanonex.church.webview.WebViewParameters
import app.quanonex.church.welcome.WelcomeViewImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.snackbar.Snackbar
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Abstract base activity that implements the DonkeyView contract once for all screens. Subclasses
 * may override snackBarContainer and snackBarAnchor; both are read only when a snackbar is first
 * built.
 */
@SuppressLint("Registered")
abstract class DonkeyBaseActivity : BaseActivity(), DonkeyView {

    /**
     * We use this container to find a parent for our snack-bars.
     */
    open val snackBarContainer: View
        get() = contentView

    /**
     * A null anchor leaves the snackbar at its default position. Because the snackbars are lazy,
     * an override must return its view before the first message is shown, and later changes to the
     * anchor are ignored.
     */
    open val snackBarAnchor: View? = null

    /**
     * A single shared offline banner with indefinite duration. It stays up until
     * notifyInternetConnectionStateChanged(true) dismisses it, and while it is shown it blocks the
     * error and informative snackbars.
     */
    private val internetConnectionSnackbar by lazy {
        createSnackbar(
            message = getString(R.string.internet_connection_offline),
            backgroundTintColor = R.color.negative,
            tintColor = R.color.dark_text,
            duration = Snackbar.LENGTH_INDEFINITE
        )
    }
    /**
     * Built with an empty message because showErrorMessageIfPossible overwrites the text and the
     * action on each use, so one instance serves every error.
     */
    private val errorSnackbar by lazy {
        createSnackbar(
            message = "",
            backgroundTintColor = R.color.orange,
            tintColor = R.color.white,
            duration = Snackbar.LENGTH_LONG
        )
    }
    /**
     * The duration of 4000 is a custom length in milliseconds rather than one of the Snackbar
     * LENGTH constants. The text and the action are replaced on each show.
     */
    private val informativeSnackbar by lazy {
        createSnackbar(
            message = "",
            backgroundTintColor = R.color.dark_grey,
            tintColor = R.color.white,
            duration = 4000
        )
    }

    /**
     * Holds the full-size and thumbnail profile pictures. The folder is created on first access,
     * and cleanUserOrGroupPictureCache empties it.
     */
    val userOrGroupPictureCacheDir: File by lazy {
        File(cacheDir, "user_or_group_pictures")
            .apply {
                if (!exists()) {
                    mkdir()
                }
            }
    }
    /**
     * Each media purpose gets its own cache folder, so cleaning one CacheType through
     * cleanMediaCache leaves the other purposes' files in place.
     */
    private val postMediaCacheDir by lazy { cacheDir.createFileIfNotExists("post_media") }
    private val fundraiserMediaCacheDir by lazy { cacheDir.createFileIfNotExists("fundraiser_media") }
    private val eventMediaCacheDir by lazy { cacheDir.createFileIfNotExists("event_media") }

    /**
     * Non-null exactly while the session-invalidated dialog is on screen. notifySessionInvalidated
     * uses this to avoid stacking a second dialog.
     */
    private var sessionInvalidatedDialog: Dialog? = null

    /**
     * A null id is a no-op, so callers can pass an optional id straight through.
     */
    override fun cancelPushNotification(id: Int?) {
        id ?: return
        notificationManager.cancel(id)
    }

    override fun cancelAllPushNotifications() {
        notificationManager.cancelAll()
    }

    /**
     * Removes both the single comment notification and the group summary. The summary's id is the
     * hashCode of the post's comment group key, so it must match the id used when the notification
     * was posted.
     */
    override fun cancelCommentPushNotifications(post: Post, comment: Comment) {
        notificationManager.cancel(comment.notificationId)
        notificationManager.cancel(PushNotificationGroupKey.forComments(post.id).hashCode())
    }

    /**
     * The attendance notification and its group summary are keyed by event id plus start time. Two
     * occurrences of a recurring event therefore have separate notifications, and only the one
     * matching eventStart is removed.
     */
    override fun cancelEventPushNotifications(eventId: String, eventStart: DateTime, userId: String) {
        notificationManager.cancel(PushNotificationId.forEventAttendance(eventId, eventStart, userId))
        notificationManager.cancel(PushNotificationGroupKey.forEventAttendances(eventId, eventStart).hashCode())
    }

    /**
     * Only the grouped like notification is cancelled; there is no per-like id to remove here.
     */
    override fun cancelLikePushNotifications(postId: String) {
        notificationManager.cancel(PushNotificationGroupKey.forLikes(postId).hashCode())
    }

    /**
     * Deletes only the folder's direct children. list() returns null when the folder cannot be
     * read, and the safe call then skips cleanup. File.delete returns false without throwing for a
     * non-empty subfolder.
     */
    override fun cleanMediaCache(cacheType: CacheType) {
        cacheDir(cacheType).list()?.forEach { File(cacheDir(cacheType), it).delete() }
    }

    /**
     * Same cleanup as cleanMediaCache, applied to the profile-picture folder.
     */
    override fun cleanUserOrGroupPictureCache() {
        userOrGroupPictureCacheDir.list()?.forEach { File(userOrGroupPictureCacheDir, it).delete() }
    }

    override fun hasPermission(permission: AndroidPermission) = hasAndroidPermission(permission)

    /**
     * Delegates rendering to the thumbnailForPdf extension using the PDF's content URI.
     */
    override suspend fun loadThumbnail(localPdf: LocalPdf): Bitmap {
        return thumbnailForPdf(localPdf.uri)
    }

    /**
     * Each PDF is copied unchanged into the cache folder, and its preview bitmap is saved as a PNG
     * beside it. For example, "notes.pdf" produces "notes.png". Progress jumps from 1 to 100 per
     * item, with no intermediate values.
     */
    @Throws(IOException::class)
    override suspend fun localPdfsToFiles(
        cacheType: CacheType,
        localPdfs: List<LocalPdf>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<LocalPdfFile> {
        return localPdfs.map {
            onCompressProgressUpdated(it, 1)
            val cacheDir = cacheDir(cacheType)
            // openInputStream can return null for an unavailable provider, so null is turned into
            // a FileNotFoundException that propagates as the declared IOException.
            val pdfStream = contentResolver.openInputStream(it.uri) ?: throw FileNotFoundException()
            val file = pdfStream.use { stream -> stream.copyToDirectory(cacheDir, it.name) }
            // Precondition: each LocalPdf must already carry its rendered bitmap, for example from
            // loadThumbnail. Otherwise this throws a NullPointerException and aborts the whole
            // list.
            val bitmap = it.bitmap!!
            val thumbnail = compressImage(cacheDir, bitmap, "${file.nameWithoutExtension}.png", Bitmap.CompressFormat.PNG)
            onCompressProgressUpdated(it, 100)
            LocalPdfFile(file, thumbnail)
        }
    }

    /**
     * Images are processed one at a time in list order. Each is decoded from its URI, written to
     * the cache folder under its own name and format, and compressed, with progress reported as 1
     * before and 100 after.
     */
    override suspend fun localImagesToFiles(
        cacheType: CacheType,
        localImages: List<LocalImage>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<File> {
        return localImages.map { localImage ->
            onCompressProgressUpdated(localImage, 1)
            // The compressed file keeps the image's original name in the chosen cache folder, so
            // two images with the same name in one batch resolve to the same path.
            compressImage(
                cacheDir = cacheDir(cacheType),
                bitmap = contentResolver.getBitmap(localImage.uri),
                fileName = localImage.name,
                compressFormat = localImage.compressFormat,
            ).also {
                onCompressProgressUpdated(localImage, 100)
            }
        }
    }

    /**
     * Videos are transcoded one after another, each followed by a JPEG thumbnail. Progress comes
     * from the transcoder as whole percentages instead of the fixed 1 and 100 used for images.
     */
    override suspend fun localVideosToFiles(
        cacheType: CacheType,
        localVideos: List<LocalVideo>,
        onCompressProgressUpdated: (Media, Int) -> Unit,
    ): List<LocalVideoFile> {
        return localVideos.map {
            val cacheDir = cacheDir(cacheType)
            // The progress lambda captures the current LocalVideo so that the caller can tell
            // which item in the batch is advancing.
            val file = compressVideo(cacheDir, it, onProgressUpdated = { progress -> onCompressProgressUpdated(it, progress) })
            val bitmap = Glide.with(applicationContext).loadImage(it.uri)
            // The thumbnail takes the compressed video's base name, so "clip.mp4" would yield
            // "clip.jpeg" in the same folder.
            val thumbnail = compressImage(cacheDir, bitmap, "${file.nameWithoutExtension}.jpeg", Bitmap.CompressFormat.JPEG)
            LocalVideoFile(file, thumbnail)
        }
    }

    /**
     * For example, "photo.jpg" becomes "fullSize_photo.jpg". The prefix keeps it apart from the
     * thumbnail of the same image in the shared picture folder.
     */
    private fun fileNameForFullSizePhoto(localImage: LocalImage) = "fullSize_${localImage.name}"

    private fun fileNameForThumbnailPhoto(localImage: LocalImage) = "thumbnail_${localImage.name}"

    /**
     * Used below API 29 by insertFile. It registers the file with DownloadManager as a completed,
     * media-scannable download that shows a notification, then returns a FileProvider content URI
     * instead of a file URI so the file can be shared with other apps.
     */
    private fun fileUriLegacyAndNotifyDownloadManager(fileName: String): Uri {
        // getExternalFilesDirs may return an empty array, so firstOrNull covers that case and
        // falls back to the single-directory lookup.
        val path =
            (getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS).firstOrNull() ?: getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
        val file = File(path, fileName)
        downloadManager.addCompletedDownload(
            file.name,
            file.name,
            true,
            file.mimeType,
            file.absolutePath,
            file.length(),
            true
        )
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file)
    }

    /**
     * Read-side counterpart of the legacy save path. It returns a shareable URI only when the file
     * already exists in the app's external Downloads folder, and null otherwise.
     */
    private fun fileUriLegacyIfFound(fileName: String): Uri? {
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        return if (file.exists()) {
            FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file)
        } else {
            null
        }
    }

    /**
     * Recomputed on every read by walking the whole content view tree, so the cost grows with the
     * number of views.
     */
    private val donkeyBaseViews: List<DonkeyBaseView>
        get() {
            return contentView.getDescendants()
                .filterIsInstance<DonkeyBaseView>()
        }

    /**
     * Returns a writable URI for a new download named fileName. On API 29 and later, null means
     * the MediaStore insert failed. Below that, the legacy path always yields a URI.
     */
    internal fun insertFile(fileName: String): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29+ the file is registered in the MediaStore downloads collection
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            }

            // Only the display name is supplied. MediaStore fills in the remaining columns for the
            // Downloads collection.
            return contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
        }

        // This is reached only below API 29, where MediaStore.Downloads does not exist.
        return fileUriLegacyAndNotifyDownloadManager(fileName)
    }

    /**
     * First writes the bitmap to a file, then runs Compressor's default constraints with the
     * requested format. The result is written to cacheDir/fileName.
     */
    private suspend fun compressImage(
        cacheDir: File,
        bitmap: Bitmap,
        fileName: String,
        compressFormat: Bitmap.CompressFormat,
    ): File {
        // Compressor.compress is a suspend call. Callers that need it off the main thread must
        // provide that context themselves, since no dispatcher switch happens here.
        return Compressor.compress(this, bitmap.toFile(cacheDir, fileName, compressFormat)) {
            default(format = compressFormat)
            destination(File(cacheDir, fileName))
        }
    }

    /**
     * Precondition: imageUri must use the file scheme. androidx toFile throws
     * IllegalArgumentException for content URIs.
     */
    private suspend fun compressImage(
        cacheDir: File,
        imageUri: Uri,
        fileName: String,
        compressFormat: Bitmap.CompressFormat,
    ): File {
        return Compressor.compress(this, imageUri.toFile()) {
            default(format = compressFormat)
            destination(File(cacheDir, fileName))
        }
    }

    /**
     * Maps each CacheType to its lazy folder. Because the when is an exhaustive expression, adding
     * a CacheType fails to compile until a branch is added.
     */
    private fun cacheDir(cacheType: CacheType): File {
        return when (cacheType) {
            CacheType.POST_MEDIA -> postMediaCacheDir
            CacheType.FUNDRAISER_MEDIA -> fundraiserMediaCacheDir
            CacheType.EVENT_MEDIA -> eventMediaCacheDir
        }
    }

    /**
     * Transcodes to a fixed 640 by 360 target with the minimum-bitrate option. Work runs on the IO
     * dispatcher, and the fractional progress is scaled to a whole percent, so 0.425 reports 42
     * and 0.999 reports 99.
     */
    private suspend fun compressVideo(cacheDir: File, localVideo: LocalVideo, onProgressUpdated: (Int) -> Unit): File {
        return withContext(Dispatchers.IO) {
            VideoCompressor().compress(
                cacheDir = cacheDir,
                uri = localVideo.uri,
                newWidth = 640,
                newHeight = 360,
                isMinBitRateEnabled = true,
                mediaFormat = MediaFormatStrategyPresets.createExportPreset640x360Level31AVCProfile(),
                onProgress = { onProgressUpdated((it * 100).toInt()) }
            )
        }
    }

    /**
     * Shared builder for the three snackbars. It anchors to snackBarAnchor, tints the background
     * and text, turns off all-caps, sets the app font, and allows up to four lines of text.
     */
    @SuppressLint("ShowToast")
    private fun createSnackbar(
        message: String,
        @ColorRes backgroundTintColor: Int,
        @ColorRes tintColor: Int,
        duration: Int,
    ): Snackbar {
        // The container and anchor are read here, at the snackbar's first lazy access, not each
        // time the snackbar is shown.
        val snackbar = Snackbar.make(snackBarContainer, message, duration)
            .setAnchorView(snackBarAnchor)

        // The background is tinted on the view itself through backgroundTintList so that the
        // rounded Material shape is kept.
        snackbar.view.backgroundTintList = ColorStateList.valueOf(color(backgroundTintColor))

        return snackbar
            .setTintColor(tintColor)
            .setIsAllCaps(false)
            .setFont(R.font.plus_jakarta_sans_medium)
            .setMaxlines(4)
    }

    /**
     * Decides what, if anything, to show for a failure. Offline errors only raise the connection
     * banner, cancellations and Glide load errors stay silent, and a known ErrorMessageType wins
     * over the exception's own text. Everything else falls back to the exception's localized
     * message or a generic one.
     */
    override fun notifyErrorOccurred(
        errorMessageType: ErrorMessageType?,
        exception: Exception?,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ) {
        onUiThread {
            // UnknownHostException is treated as the signal for being offline. The banner is shown
            // at most once, and no error text accompanies it.
            if (exception is UnknownHostException) {
                // Only show the internet connection snack bar
                if (!internetConnectionSnackbar.isShown) {
                    internetConnectionSnackbar.show()
                }

                return@onUiThread
            }

            // Cancelled coroutines and failed image loads are expected during normal use, so they
            // produce no message.
            if (exception is CancellationException || exception is GlideException) {
                return@onUiThread
            }

            // If an internet connection snack bar is already shown, then suppress any other error messages.
            if (internetConnectionSnackbar.isShown) return@onUiThread

            // Any ErrorMessageType not listed here maps to null, which lets the exception-based
            // branch below choose the text.
            val message = when (errorMessageType) {
                ErrorMessageType.EXPIRED_FORGOT_PASSWORD_REQUEST -> getString(R.string.error_message_type_expired_forgot_password_request)
                ErrorMessageType.EXPIRED_CONFIRMATION_CODE -> getString(R.string.error_message_type_expired_confirmation_code)
                ErrorMessageType.INVALID_CONFIRMATION_CODE -> getString(R.string.error_message_type_invalid_confirmation_code)
                ErrorMessageType.INVALID_CURRENT_PASSWORD -> getString(R.string.error_message_type_invalid_current_password)
                ErrorMessageType.INVALID_IBAN -> getString(R.string.error_message_type_invalid_iban)
                ErrorMessageType.FILE_TOO_LARGE -> getString(R.string.error_message_type_file_too_large)
                // Both selection-limit cases share one string resource and differ only in the
                // count filled into it.
                ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED -> getString(R.string.error_message_type_select_multiple_media_limit_exceeded, "25")
                ErrorMessageType.SELECT_MULTIPLE_PDFS_LIMIT_EXCEEDED -> getString(R.string.error_message_type_select_multiple_media_limit_exceeded, "10")
                ErrorMessageType.UNABLE_TO_OPEN_FILE -> getString(R.string.error_message_type_unable_to_open_file)
                // The limit amount is formatted with formatAsCurrency before being placed into the
                // message.
                ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED -> getString(R.string.error_message_type_maximum_credit_amount_exceeded, 7500f.formatAsCurrency())
                ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED -> getString(R.string.error_message_type_maximum_donation_amount_exceeded, 7500f.formatAsCurrency())
                ErrorMessageType.PIN_DOES_NOT_MATCH -> getString(R.string.error_message_type_pin_does_not_match)
                ErrorMessageType.WRONG_PIN -> getString(R.string.error_message_type_wrong_pin)
                ErrorMessageType.UPDATE_NOTIFICATION_SETTINGS_FAILED -> getString(R.string.error_message_type_update_notification_settings_failed)
                ErrorMessageType.LOADING_GROUPS_FAILED -> getString(R.string.error_message_type_loading_groups_failed)
                ErrorMessageType.LOADING_POSTS_FAILED -> getString(R.string.error_message_type_loading_posts_failed)
                ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED -> getString(R.string.error_message_type_loading_balance_or_charities_failed)
                else -> null
            }

            // A mapped message is shown as is, and the exception is ignored from here on.
            if (message != null) {
                showErrorMessageIfPossible(message, messageButtonType, callback)
                return@onUiThread
            }

            // Both exception types produce their own localized text. Any other exception,
            // including a null one, gets the generic unknown-error string.
            showErrorMessageIfPossible(
                message = when (exception) {
                    is DonkeyApiException -> exception.localizedMessage(this@DonkeyBaseActivity)
                    is DonkeyException -> exception.localizedMessage(this@DonkeyBaseActivity)
                    else -> getString(R.string.error_message_type_unknown)
                },
                messageButtonType = messageButtonType,
                callback = callback,
            )
        }
    }

    /**
     * Builds the localized text, and for permission-denied types adds a default settings button
     * and a callback that opens the app settings page. Values supplied by the caller take
     * precedence over these defaults.
     */
    override fun notifyInformationMessage(
        informationMessageType: InformationMessageType,
        parameters: Array<String>,
        messageButtonType: MessageButtonType?,
        callback: (() -> Unit)?,
    ) {
        onUiThread {
            // This when has no else branch, so every InformationMessageType must be handled. Only
            // the event and group messages spread parameters into their format string; the other
            // types ignore the array.
            val message = when (informationMessageType) {
                InformationMessageType.ACCOUNT_CONFIRMED -> getString(R.string.information_message_type_account_confirmed)
                InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN -> getString(R.string.information_message_type_confirm_account_email_send_again)
                InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN -> getString(R.string.information_message_type_forgot_password_email_send_again)
                InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED -> getString(R.string.information_message_type_password_successfully_changed)
                InformationMessageType.EVENT_SUCCESSFULLY_CREATED -> getString(R.string.information_message_type_event_successfully_created, *parameters)
                InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN -> getString(R.string.information_message_type_mfa_confirmation_code_sent_again)
                InformationMessageType.GROUP_ACCESS_REQUESTED -> getString(R.string.information_message_type_group_access_requested, *parameters)
                InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN -> getString(R.string.information_message_type_group_access_request_withdrawn, *parameters)
                InformationMessageType.ADDED_TO_GROUP -> getString(R.string.information_message_type_added_to_group, *parameters)
                InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED -> getString(R.string.information_message_type_android_camera_permission_denied, getString(R.string.information_message_type_allow_access_to))
                InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED -> getString(R.string.information_message_type_android_storage_permission_denied, getString(R.string.information_message_type_allow_access_to))
            }

            // An explicit messageButtonType from the caller wins. Otherwise only the two
            // permission-denied types get the open-settings button.
            val buttonType = messageButtonType ?: when (informationMessageType) {
                InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED,
                InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED -> MessageButtonType.OPEN_SETTINGS
                else -> null
            }

            // Same precedence as the button. The default callback sends the user to the system app
            // settings, where the permission can be granted.
            val buttonCallback = callback ?: when (informationMessageType) {
                InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED,
                InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED -> fun() {
                    navigateToAppSettingsPage()
                }
                else -> null
            }

            showInformativeMessageIfPossible(
                message = message,
                messageButtonType = buttonType,
                callback = buttonCallback,
            )
        }
    }

    /**
     * Only a reconnect has an effect here: the offline banner is shown by notifyErrorOccurred on
     * an UnknownHostException, not by a disconnect event.
     */
    override fun notifyInternetConnectionStateChanged(isConnected: Boolean) {
        onUiThread {
            if (isConnected) {
                internetConnectionSnackbar.dismiss()
            }
        }
    }

    /**
     * Shows one blocking alert per activity. Confirming it moves to the welcome page and clears
     * the task.
     */
    override fun notifySessionInvalidated() {
        onUiThread {
            // A repeated invalidation while the dialog is open is ignored, so parallel failing
            // requests raise only one dialog.
            if (sessionInvalidatedDialog != null) return@onUiThread

            // The dialog cannot be cancelled, so the only way out is the OK button, which leads to
            // the welcome page.
            sessionInvalidatedDialog = Dialogs.alert(this, message = getString(R.string.session_invalidated_dialog_title))
                .setPositiveButton(R.string.ok) { _, _ ->
                    navigateToWelcomePage()
                }
                .setOnDismissListener {
                    // Clearing the reference on dismiss lets a later invalidation show the dialog
                    // again.
                    sessionInvalidatedDialog = null
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Dismissing an open dialog here avoids leaking its window once the activity is gone.
     */
    public override fun onDestroy() {
        super.onDestroy()
        sessionInvalidatedDialog?.dismiss()
    }

    /**
     * Compresses the full-size picture into the profile-picture folder under the fullSize_ prefix.
     * imageUri must be a file URI.
     */
    override suspend fun photoToFile(localImage: LocalImage, imageUri: Uri): File {
        return compressImage(
            cacheDir = userOrGroupPictureCacheDir,
            imageUri = imageUri,
            fileName = fileNameForFullSizePhoto(localImage),
            compressFormat = localImage.compressFormat,
        )
    }

    /**
     * Variant for a bitmap already in memory. The caller chooses the file name, and localImage
     * only supplies the output format.
     */
    suspend fun photoToFile(localImage: LocalImage, bitmap: Bitmap, fileName: String): File {
        return compressImage(
            cacheDir = userOrGroupPictureCacheDir,
            bitmap = bitmap,
            fileName = fileName,
            compressFormat = localImage.compressFormat
        )
    }

    /**
     * Decodes the image file, center-crops it to a square whose sides come from the thumbnail
     * dimension, and compresses it under the thumbnail_ prefix.
     */
    override suspend fun photoToThumbnailFile(localImage: LocalImage, imageUri: Uri): File {
        val size = dimen(R.dimen.image_size_thumbnail)
        // decodeFile returns null for an unreadable file, and extractThumbnail then returns null.
        // The !! below turns that into a NullPointerException.
        val bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imageUri.toFile().path), size, size)
        return compressImage(
            cacheDir = userOrGroupPictureCacheDir,
            bitmap = bitmap!!,
            fileName = fileNameForThumbnailPhoto(localImage),
            compressFormat = localImage.compressFormat,
        )
    }

    /**
     * The permission request is made on the main dispatcher because it drives an activity-level
     * system prompt.
     */
    override suspend fun askPermission(permission: AndroidPermission): Boolean {
        return withContext(Dispatchers.Main) {
            requestPermission(permission)
        }
    }

    /**
     * Denial shows the storage-permission message, which by default carries the settings button
     * and callback from notifyInformationMessage.
     */
    override suspend fun askPermissionDownloadAndShowToast(title: String, url: String) {
        val result = requestPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)
        if (result) {
            downloadAndShowToast(title, url)
        } else {
            notifyInformationMessage(InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED, arrayOf())
        }
    }

    /**
     * Copies the stream into a new downloads entry on the IO dispatcher and returns its URI, or
     * null when no entry could be created. The output stream is closed by use, but inputStream
     * stays open and belongs to the caller.
     */
    override suspend fun saveFile(inputStream: InputStream, key: String): Uri? {
        return withContext(Dispatchers.IO) {
            val uri = insertFile(key) ?: return@withContext null
            contentResolver.openOutputStream(uri)?.use { inputStream.copyTo(it) }
            uri
        }
    }

    /**
     * Does nothing while the offline banner is visible. Each call reuses the single informative
     * snackbar and replaces its text and action.
     */
    fun showInformativeMessageIfPossible(
        message: String,
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null
    ) {
        onUiThread {
            // Suppressing other messages while offline keeps the connection banner from being
            // hidden behind a less important one.
            if (internetConnectionSnackbar.isShown) return@onUiThread

            informativeSnackbar
                .setAction(action(messageButtonType, this@DonkeyBaseActivity)) { callback?.invoke() }
                .setText(message)
                .show()
        }
    }

    /**
     * Error counterpart of showInformativeMessageIfPossible, using the orange error snackbar.
     */
    fun showErrorMessageIfPossible(
        message: String,
        messageButtonType: MessageButtonType? = null,
        callback: (() -> Unit)? = null
    ) {
        onUiThread {
            // The keyboard is hidden before the offline check, so it closes even when the error
            // itself is suppressed.
            hideKeyboard()

            if (internetConnectionSnackbar.isShown) return@onUiThread

            errorSnackbar
                .setAction(action(messageButtonType, this@DonkeyBaseActivity)) { callback?.invoke() }
                .setText(message)
                .show()
        }
    }

    /**
     * Only ActivityNotFoundException is caught, meaning no installed app can handle the intent. It
     * is reported as an informative message rather than an error.
     */
    fun startActivityIfPossible(intent: Intent, messageIfFailedToOpenIntent: String) {
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            showInformativeMessageIfPossible(messageIfFailedToOpenIntent)
        }
    }

    override fun navigateToAppSettingsPage() {
        startActivity(OpenAppSettingsIntent(this))
    }

    /**
     * The navigation methods below pass their parameters to the target as a Moshi JSON string. A
     * null parameters object is sent as an empty string.
     */
    override fun navigateToAskOrEnablePushPermissionPage(
        parameters: AskOrEnablePushPermissionParameters?,
        transitionType: TransitionType?
    ) {
        startActivity(
            AskOrEnablePushPermissionActivity::class,
            if (parameters == null) "" else moshi.adapter(AskOrEnablePushPermissionParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToCreateGroupPage() {
        startActivity(CreateOrEditGroupViewImpl::class, transitionType = TransitionType.MODAL_PUSH)
    }

    override fun navigateToCreateOrEditPostPage(parameters: CreateOrEditPostParameters) {
        startActivity(
            CreateOrEditPostActivity::class,
            moshi.adapter(CreateOrEditPostParameters::class.java).toJson(parameters),
            TransitionType.MODAL_PUSH
        )
    }

    override fun navigateToEnterDirectDebitAmountPage(parameters: EnterDirectDebitAmountParameters) {
        startActivity(
            EnterDirectDebitAmountViewImpl::class,
            moshi.adapter(EnterDirectDebitAmountParameters::class.java).toJson(parameters),
            TransitionType.MODAL_PUSH
        )
    }

    override fun navigateToEnterTransactionAmountPage(
        parameters: EnterTransactionAmountParameters?,
        transitionType: TransitionType?
    ) {
        startActivity(
            EnterTransactionAmountActivity::class,
            if (parameters == null) "" else moshi.adapter(EnterTransactionAmountParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToEventDetailPage(parameters: EventDetailParameters) {
        startActivity(
            EventDetailActivity::class,
            moshi.adapter(EventDetailParameters::class.java).toJson(parameters),
            parameters.transitionType
        )
    }

    override fun navigateToFullscreenMediaGalleryPage(parameters: FullScreenMediaGalleryParameters) {
        startActivity(
            FullscreenMediaGalleryViewImpl::class,
            moshi.adapter(FullScreenMediaGalleryParameters::class.java).toJson(parameters),
            TransitionType.FADE
        )
    }

    override fun navigateToGivingHistoryPage(parameters: GivingHistoryParameters?, transitionType: TransitionType?) {
        startActivity(
            GivingHistoryActivity::class,
            if (parameters == null) "" else moshi.adapter(GivingHistoryParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToGivingInformationPage(
        parameters: GivingInformationParameters?,
        transitionType: TransitionType?
    ) {
        startActivity(
            GivingInformationViewImpl::class,
            if (parameters == null) "" else moshi.adapter(GivingInformationParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToGroupDetailPage(
        parameters: GroupDetailParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?
    ) {
        // The keyboard is closed before leaving so that it does not stay open over the next
        // screen.
        hideKeyboard()
        startActivity(
            GroupDetailActivity::class,
            if (parameters == null) "" else moshi.adapter(GroupDetailParameters::class.java).toJson(parameters),
            transitionType,
            intentFlagType
        )
    }

    override fun navigateToMainPage(
        parameters: MainParameters?,
        transitionType: TransitionType?,
        intentFlagType: IntentFlagType?
    ) {
        hideKeyboard()
        startActivity(
            MainViewImpl::class,
            if (parameters == null) "" else moshi.adapter(MainParameters::class.java).toJson(parameters),
            transitionType,
            intentFlagType
        )
    }

    override fun navigateToMoneyTransferPage(parameters: MoneyTransferParameters, transitionType: TransitionType) {
        startActivity(
            MoneyTransferViewImpl::class,
            moshi.adapter(MoneyTransferParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToNotificationCenterPage() {
        startActivity(NotificationCenterActivity::class, transitionType = TransitionType.MODAL_PUSH)
    }

    override fun navigateToNotificationSettingsPage(transitionType: TransitionType?) {
        startActivity(NotificationSettingsViewImpl::class, transitionType = transitionType)
    }

    override fun navigateToPostDetailPage(parameters: PostDetailParameters, transitionType: TransitionType?) {
        hideKeyboard()
        startActivity(
            PostDetailActivity::class,
            moshi.adapter(PostDetailParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToPromotePage(parameters: PromoteParameters) {
        startActivity(
            PromoteActivity::class,
            moshi.adapter(PromoteParameters::class.java).toJson(parameters),
            TransitionType.MODAL_PUSH
        )
    }

    override fun navigateToSearchPage(transitionType: TransitionType?) {
        startActivity(SearchActivity::class, transitionType = transitionType ?: TransitionType.MODAL_PUSH)
    }

    override fun navigateToSelectPaymentMethodPage(
        parameters: SelectPaymentMethodParameters?,
        transitionType: TransitionType?
    ) {
        startActivity(
            SelectPaymentMethodActivity::class,
            if (parameters == null) "" else moshi.adapter(SelectPaymentMethodParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToShowPdfPage(localPdf: LocalPdf) {
        val intent = ShowPdfIntent(localPdf.uri)
        startActivityIfPossible(intent, getString(R.string.app_not_found_to_open_pdf))
    }

    override fun navigateToUpdateAppPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(AppUpdateViewImpl::class, controllerPreparationHandler, NoActivityTransition)
    }

    override fun navigateToUserDetailPage(parameters: UserDetailParameters, transitionType: TransitionType) {
        hideKeyboard()
        startActivity(
            UserDetailActivity::class,
            moshi.adapter(UserDetailParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    override fun navigateToUserProfilePage(transitionType: TransitionType?) {
        hideKeyboard()
        startActivity(UserProfileActivity::class, transitionType = transitionType ?: TransitionType.MODAL_PUSH)
    }

    override fun navigateToWebPage(parameters: WebViewParameters, transitionType: TransitionType?) {
        startActivity(
            WebViewImpl::class,
            moshi.adapter(WebViewParameters::class.java).toJson(parameters),
            transitionType
        )
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task, leaving the welcome
     * page as the only screen.
     */
    override fun navigateToWelcomePage() {
        startActivity(
            WelcomeViewImpl::class,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            NoActivityTransition
        )
    }

    /**
     * Unlike navigateToShowPdfPage, any failure here goes through notifyErrorOccurred with no
     * message type, so the text comes from the exception branch.
     */
    override fun openPdf(uri: Uri) {
        try {
            startActivity(ShowPdfIntent(uri))
        } catch (exception: Exception) {
            notifyErrorOccurred(null, exception)
        }
    }

    override fun openUrl(url: String) {
        val intent = OpenBrowserIntent(url)
        startActivityIfPossible(intent, getString(R.string.app_not_found_to_open_link))
    }

    /**
     * On API 29 and later the PDF is looked up by key in MediaStore Downloads. Below that, it is
     * looked up in the app's external Downloads folder. null means it has not been downloaded yet.
     */
    override fun pdfUri(remotePdf: RemotePdf): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver.findFile(MediaStore.Downloads.EXTERNAL_CONTENT_URI, remotePdf.key)
        } else {
            fileUriLegacyIfFound(remotePdf.key)
        }
    }

    /**
     * Both checks read state kept by the app's Application subclass, so the cast fails if another
     * Application class is configured.
     */
    override fun isMainPageActive(): Boolean {
        return (application as app.quanonex.church.Application).isMainActivityActive()
    }

    override fun isMainPageCreated(): Boolean {
        return (application as app.quanonex.church.Application).isMainActivityCreated()
    }

    /**
     * Hands the download to the system DownloadManager, which saves it under the given title in
     * the public Downloads folder and notifies on progress and completion.
     */
    private fun downloadAndShowToast(title: String, url: String) {
        downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
        )
        // The toast confirms only that the download was queued, not that it finished.
        Toast.makeText(this, getString(R.string.download_started, title), Toast.LENGTH_SHORT).show()
    }

    /**
     * JvmStatic exposes these handlers to Java callers as static methods. Each one invokes the
     * callback only when it is present.
     */
    companion object {
        @JvmStatic
        fun onErrorActionClicked(callback: (() -> Unit)?, view: View) {
            callback?.invoke()
        }

        @JvmStatic
        fun onInformativeActionClicked(callback: (() -> Unit)?, view: View) {
            callback?.invoke()
        }
    }
}
