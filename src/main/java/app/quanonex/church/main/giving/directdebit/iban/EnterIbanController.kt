package app.quanonex.church.main.giving.directdebit.iban

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Asks the server for a direct debit of the amount from the IBAN; the server checks the IBAN.
 */
class EnterIbanController(
    private val view: EnterIbanView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), EnterIbanView.Delegate {

    private var iban = ""

    init {
        view.delegate = this
    }

    override fun onIbanChanged(iban: String) {
        this.iban = iban
    }

    override fun onConfirmButtonClicked() {
        val parameters = view.parameters ?: return
        launch {
            try {
                givingRepository.createDirectDebit(iban, parameters.amount, parameters.fundraiserId)
                view.navigateBack()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
