/*
 * Drives the giving screen. When the view is created, it fetches the giving info in a coroutine
 * and hands it to the view. If any exception is thrown, it reports the balance-or-charities
 * loading message instead. The view calls back into this controller for the annual-statement PDF
 * and for charities, and each charity opens the detail page with that charity as its parameter.
 */
package app.quanonex.church.main.giving

import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.startPage
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl
import app.quanonex.church.model.Charity
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

class GivingController(
    private val view: GivingViewImpl,
    private val givingApi: GivingApiImpl,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository) {

    init {
        // Binds the view to this controller at construction, so callbacks the view makes later can
        // reach it.
        view.controller = this
    }

    override fun onViewCreate() {
        super.onViewCreate()
        launch {
            try {
                // Any exception from the fetch lands in the catch below, not only network
                // failures.
                view.updateWith(givingApi.getGivingInfo())
            } catch (exception: Exception) {
                view.notifyErrorOccurred(ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED, exception)
            }
        }
    }

    /**
     * Runs the repository's download-or-open in this controller's coroutine scope and returns the
     * launched job without waiting for it.
     */
    fun downloadOrOpenPdf(pdf: RemotePdf) = launch { pdfRepository.downloadOrOpenPdf(view, pdf) }

    companion object {
        @JvmStatic
        fun handleRemotePdf(controller: GivingController, pdf: RemotePdf): Any? {
            controller.downloadOrOpenPdf(pdf)
            return Unit
        }

        @JvmStatic
        fun handleCharity(controller: GivingController, charity: Charity): Any? {
            // The charity is passed whole as the detail page's parameter, so that page can draw it
            // before any fetch.
            controller.view.startPage(CharityDetailViewImpl::class, charity)
            return Unit
        }
    }
}
