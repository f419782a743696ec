/*
 * Reads an image from a content uri into a bitmap, and writes a bitmap to a file in a given
 * format.
 */
package app.quanonex.church.common.extension.graphics

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

fun ContentResolver.getBitmap(uri: Uri): Bitmap {
    val stream = openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    // The stream is closed after decoding. Data that doesn't decode as an image raises IOException
    // instead of returning null.
    return stream.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $uri")
}

/**
 * An existing file of the same name is overwritten.
 */
fun Bitmap.toFile(directory: File, fileName: String, format: Bitmap.CompressFormat): File =
    File(directory, fileName).also { file ->
        file.outputStream().use { compress(format, 100, it) }
    }
