package app.quanonex.church.repository

import app.quanonex.church.api.file.FileApi
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.RemotePdf

/**
 * Opens a PDF from the device's downloads, fetching it first when it isn't there.
 */
class PdfRepository(private val fileApi: FileApi) {

    interface Observer {
        fun onPdfUpdated(remotePdf: RemotePdf, exception: Exception?)
    }

    private val observers = mutableListOf<Observer>()

    fun addObserver(observer: Observer) {
        observers += observer
    }

    fun removeObserver(observer: Observer) {
        observers -= observer
    }

    /**
     * Observers see the PDF as downloading, then as done, with the failure if there was one.
     */
    suspend fun downloadOrOpenPdf(view: DonkeyView, remotePdf: RemotePdf) {
        view.pdfUri(remotePdf)?.let { return view.openPdf(it) }
        notify(remotePdf.copy(isDownloading = true), null)
        val uri = try {
            view.saveFile(fileApi.download(remotePdf.key).inputStream(), remotePdf.key)
        } catch (exception: Exception) {
            return notify(remotePdf.copy(isDownloading = false), exception)
        }
        notify(remotePdf.copy(isDownloading = false), null)
        uri?.let { view.openPdf(it) }
    }

    private fun notify(remotePdf: RemotePdf, exception: Exception?) {
        observers.toList().forEach { it.onPdfUpdated(remotePdf, exception) }
    }
}
