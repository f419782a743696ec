package app.quanonex.church.common.extension.java.io

import android.webkit.MimeTypeMap
import java.io.File
import java.io.InputStream

/**
 * Copies the rest of the stream to directory/fileName; the stream stays open.
 */
fun InputStream.copyToDirectory(directory: File, fileName: String): File =
    File(directory, fileName).also { file ->
        file.outputStream().use { copyTo(it) }
    }

/**
 * The folder name inside this one, made when missing.
 */
fun File.createFileIfNotExists(name: String): File = File(this, name).apply {
    if (!exists()) mkdirs()
}

val File.mimeType: String
    get() = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "application/octet-stream"
