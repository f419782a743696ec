/*
 * Loads the Discover groups once the screen is created. With no signed-in user, it returns after
 * base setup and loads nothing. Otherwise it fetches with isMember = false on the main-dispatcher
 * scope, stores the result on the view and notifies it. Any exception goes to onErrorOccurred.
 */
package app.quanonex.church.discover

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

class DiscoverController(
    private val view: DiscoverViewImpl,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository) {

    override fun onViewCreate() {
        super.onViewCreate()
        val userId = sessionRepository.signedInUser?._id ?: return
        launch {
            try {
                view.groups = groupRepository.getGroups(userId, isMember = false)
                view.notifyDataChanged()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
