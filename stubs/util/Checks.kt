package util

import android.net.Uri

// Stands in for Media3's Assertions and FileTypes helpers.
object Checks {
    /**
     * Only these exact extensions are recognised; Media3 also matches extension prefixes and more
     * types, which give -1 here.
     */
    private val FILE_TYPES = mapOf(
        "ac3" to 0, "ec3" to 0, "ac4" to 1, "aac" to 2, "adts" to 2, "amr" to 3, "flac" to 4, "flv" to 5,
        "mkv" to 6, "mka" to 6, "webm" to 6, "mp3" to 7, "mp4" to 8, "m4a" to 8, "m4v" to 8, "ogg" to 9,
        "opus" to 9, "mpg" to 10, "ps" to 10, "ts" to 11, "wav" to 12, "vtt" to 13, "webvtt" to 13,
        "jpg" to 14, "jpeg" to 14, "mid" to 15, "midi" to 15, "avi" to 16,
    )

    @JvmStatic
    fun checkArgument(expression: Boolean) = require(expression)

    @JvmStatic
    fun checkState(expression: Boolean) = check(expression)

    @JvmStatic
    fun inferFileTypeFromUri(uri: Uri): Int {
        val extension = uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase() ?: return -1
        return FILE_TYPES[extension] ?: -1
    }
}
