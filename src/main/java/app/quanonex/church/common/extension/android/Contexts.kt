/*
 * Context, intent and content resolver helpers: system service shortcuts, unit and resource
 * lookups, the clipboard, a media lookup by display name, and prebuilt intents for settings, the
 * browser and PDF viewing.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat

/**
 * The activity behind the context; the context must belong to one.
 */
val Context.activity: Activity
    get() = getActivity()!!

val Context.downloadManager: DownloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.dimen(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Scales dp by the display density and truncates, so 3 dp at density 1.5 is 4.5 and becomes 4
 * pixels.
 */
fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/**
 * quantity both selects the plural form and fills the string's format placeholder with the same
 * number.
 */
fun Context.getPluralString(@PluralsRes id: Int, quantity: Int): String =
    resources.getQuantityString(id, quantity, quantity)

fun Context.getScreenHeightInPixels(): Int = resources.displayMetrics.heightPixels

fun Context.copyToClipboardAndShowToast(toastMessage: String, text: String?) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // toastMessage doubles as the clip's label.
    clipboard.setPrimaryClip(ClipData.newPlainText(toastMessage, text))
    Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
}

/**
 * The content uri of the row of the collection whose display name is displayName, or null.
 */
fun ContentResolver.findFile(collection: Uri, displayName: String): Uri? {
    val projection = arrayOf(MediaStore.MediaColumns._ID)
    val selection = "${MediaStore.MediaColumns.DISPLAY_NAME} = ?"
    // When several rows share the name, only the first is used; a null cursor or no match gives
    // null.
    query(collection, projection, selection, arrayOf(displayName), null)?.use { cursor ->
        if (cursor.moveToFirst()) return ContentUris.withAppendedId(collection, cursor.getLong(0))
    }
    return null
}

fun Intent.putParameters(parameters: String): Intent = putExtra("parameters", parameters)

/**
 * Android 13 and later use the typed overload; older versions use the deprecated untyped one.
 */
fun <T : Parcelable> Intent.getParcelableFromExtras(key: String, kClass: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, kClass)
    } else {
        @Suppress("DEPRECATION")
        getParcelableExtra(key)
    }

/**
 * Opens this app's page in the system settings.
 */
@Suppress("FunctionName")
fun OpenAppSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

@Suppress("FunctionName")
fun OpenBrowserIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

/**
 * The read grant lets the viewing app open a content uri that it could not otherwise read.
 */
@Suppress("FunctionName")
fun ShowPdfIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW)
    .setDataAndType(uri, "application/pdf")
    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
