/*
 * When the view is created, fetches the current charity using the id of the page's charity
 * parameter. It then hands the result to the view, or the exception to the error handler. With no
 * parameter there is no fetch, so the page keeps whatever the view drew.
 */
package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.api.giving.GivingApiImpl
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.resultOf
import app.quanonex.church.model.Charity
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

/**
 * The charity shows at once as the list had it, then as the server has it now.
 */
class CharityDetailController(
    private val view: CharityDetailViewImpl,
    private val givingApi: GivingApiImpl,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository) {

    override fun onViewCreate() {
        super.onViewCreate()
        // A missing parameter or id skips the fetch entirely.
        val charityId = view.parameters?.id ?: return
        launch { ActionDispatcher(this@CharityDetailController, 24).invoke(resultOf { givingApi.getCharity(charityId) }) }
    }

    companion object {
        @JvmStatic
        fun handleResult(controller: CharityDetailController, value: Any?): Any? {
            // Any non-Exception value is cast to Charity, so the result must be the charity that
            // getCharity returns.
            if (value is Exception) controller.onErrorOccurred(DonkeyError(value)) else controller.view.updateWith(value as Charity)
            return Unit
        }
    }
}
