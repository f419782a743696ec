/*
 * Sends the amount typed on the charity amount page as a donation to the charity that page was
 * given. On success it closes the page; on failure it hands the error to the error handler.
 */
package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

/**
 * Gives an amount of the user's credit to the charity; the server refuses more than the credit.
 */
class CharityAmountController(
    private val view: CharityAmountViewImpl,
    private val givingApi: GivingApiImpl,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository) {

    /**
     * Cents, written by the view on every edit; it stays 0 until the user types, and unparsable
     * text also resets it to 0.
     */
    var amount = 0L

    init {
        view.controller = this
    }

    fun give() {
        // Without a charity parameter, the tap does nothing.
        val charity = view.parameters ?: return
        // resultOf yields either the donation result or the exception; handleResult below treats
        // an Exception value as failure and anything else as success.
        launch { ActionDispatcher(this@CharityAmountController, 0).invoke(resultOf { givingApi.donate(charity.id, amount) }) }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: CharityAmountController, value: Any?): Any? {
            if (value is Exception) controller.onErrorOccurred(DonkeyError(value)) else controller.view.finish()
            return Unit
        }
    }
}
