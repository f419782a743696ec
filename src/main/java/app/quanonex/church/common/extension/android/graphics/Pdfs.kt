/*
 * Renders the first page of a PDF from a content uri into a bitmap, doing the file work on the IO
 * dispatcher.
 */
package app.quanonex.church.common.extension.android.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException

/**
 * The first page of the PDF at uri, drawn on white at its own size.
 */
suspend fun Context.thumbnailForPdf(uri: Uri): Bitmap = withContext(Dispatchers.IO) {
    // A provider that returns no descriptor is reported as a missing file.
    val descriptor = contentResolver.openFileDescriptor(uri, "r") ?: throw FileNotFoundException(uri.toString())
    // use closes the renderer and the page once drawing is done; the returned bitmap outlives
    // both.
    PdfRenderer(descriptor).use { renderer ->
        renderer.openPage(0).use { page ->
            Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also {
                // Filled white first because render draws over the bitmap, and parts the page
                // leaves unpainted would stay transparent.
                it.eraseColor(Color.WHITE)
                page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        }
    }
}
