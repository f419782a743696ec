package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.charity.CharityParameters
import app.quanonex.church.model.Charity
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

class CharityDetailController(
    private val view: CharityDetailView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), CharityDetailView.DataSource, CharityDetailView.Delegate {

    private var charity = view.parameters?.charity

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun charity() = charity

    override fun onGiveButtonClicked() {
        view.navigateToCharityAmountPage(CharityParameters(charity ?: return))
    }

    // The charity shows at once as the list had it, then as the server has it now.
    override fun onViewCreate() {
        super.onViewCreate()
        val charityId = charity?.id ?: return
        launch {
            ActionDispatcher(this@CharityDetailController, 24).invoke(resultOf { givingRepository.getCharity(charityId) })
        }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: CharityDetailController, value: Any?): Any? {
            if (value is Exception) {
                controller.onErrorOccurred(DonkeyError(value))
            } else {
                controller.charity = value as Charity
                controller.view.notifyDataChanged()
            }
            return Unit
        }
    }
}
