/*
 * Once the view is created, loads either approved or unapproved users, as chosen by isApproved. It
 * assigns them to the view and asks it to redraw. A failed request goes to onErrorOccurred and
 * leaves the list as it was.
 */
package app.quanonex.church.user.list

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UserRepository
import kotlinx.coroutines.launch

class UsersController(
    private val view: UsersView,
    private val isApproved: Boolean,
    private val userRepository: UserRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository) {

    override fun onViewCreate() {
        super.onViewCreate()
        launch {
            try {
                view.users = userRepository.getUsers(isApproved)
                view.notifyDataChanged()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
