package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.main.giving.toCents
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

/**
 * Gives an amount of the user's credit to a charity. The server refuses more than the credit or
 * the maximum donation.
 */
class CharityAmountController(
    private val view: CharityAmountView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), CharityAmountView.Delegate {

    private var amount = 0L

    init {
        view.delegate = this
    }

    override fun onAmountChanged(amount: String) {
        this.amount = amount.toCents()
    }

    override fun onGiveButtonClicked() {
        val charity = view.parameters ?: return
        if (amount <= 0) return
        launch {
            ActionDispatcher(this@CharityAmountController, 0).invoke(resultOf { givingRepository.donate(charity.id, amount) })
        }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: CharityAmountController, value: Any?): Any? {
            if (value is Exception) controller.onErrorOccurred(DonkeyError(value)) else controller.view.navigateBack()
            return Unit
        }
    }
}
