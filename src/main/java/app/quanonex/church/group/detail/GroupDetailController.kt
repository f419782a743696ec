/*
 * Supplies a group to its view and refreshes it after the view is created. It sets itself as the
 * view's data source when constructed. onViewCreate loads the group by id in a coroutine, replaces
 * the held group and notifies the view, or dispatches the exception. onError wraps an exception in
 * DonkeyError for onErrorOccurred.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import dispatch.ActionDispatcher
import kotlinx.coroutines.launch

class GroupDetailController(
    private val view: GroupDetailView,
    private var group: Group?,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), GroupDetailView.DataSource {

    init {
        view.dataSource = this
    }

    override fun group(): Group? = group

    override fun onViewCreate() {
        super.onViewCreate()
        // Without a group there is no id to load, so nothing is fetched.
        val groupId = group?.id ?: return
        launch {
            try {
                group = groupRepository.getGroup(groupId)
                view.notifyDataChanged()
            } catch (exception: Exception) {
                ActionDispatcher(this@GroupDetailController, 21).invoke(exception)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onError(controller: GroupDetailController, exception: Exception): Any? {
            controller.onErrorOccurred(DonkeyError(exception))
            return Unit
        }
    }
}
