package app.quanonex.church.main.giving

import Y6.x_2
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.Charity
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

class GivingController(
    private val view: GivingView,
    private val givingRepository: GivingRepository,
    private val pdfRepository: PdfRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), GivingView.Delegate, x_2 {

    init {
        view.delegate = this
    }

    override fun onCharitySelected(charity: Charity) {
        GivingDispatchFunction(this, 1).invoke(charity)
    }

    override fun onAnnualStatementSelected(pdf: RemotePdf) {
        GivingDispatchFunction(this, 0).invoke(pdf)
    }

    // No function here may be named loadGivingInfo: its coroutine class would take the name of
    // the PDF callback, GivingController$loadGivingInfo$1.
    override fun onViewCreate() {
        super.onViewCreate()
        launch {
            try {
                view.updateWith(givingRepository.getGivingInfo())
            } catch (exception: Exception) {
                view.notifyErrorOccurred(ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED, exception)
            }
        }
    }

    fun downloadOrOpenPdf(pdf: RemotePdf) {
        launch { pdfRepository.downloadOrOpenPdf(view, pdf) }
    }

    companion object {
        @JvmStatic
        fun handleCharity(controller: GivingController, charity: Charity): Any? {
            controller.view.navigateToCharityDetailPage(charity)
            return Unit
        }
    }
}
