/*
 * Registers itself as the view's delegate. When the view is created, it reloads the groups and
 * reruns the stored query. Each query is then answered from the repository's cached groups,
 * leaving out my church, and only matching group names go back to the view.
 */
package app.quanonex.church.search

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.hasMatch
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.launch

/**
 * Searches the names of the user's groups. The groups are loaded once; each query filters them.
 */
class SearchController(
    private val view: SearchView,
    private val groupRepository: GroupRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), SearchView.Delegate {

    /**
     * Starts empty and keeps the latest trimmed query, so the rerun after loading applies what the
     * user already typed.
     */
    private var query = ""

    init {
        view.delegate = this
    }

    override fun onQueryChanged(query: String) {
        this.query = query.trim()
        view.notifyResultsChanged(
            groupRepository.myGroupsWithoutMyChurch.filter { it.hasMatch(this.query) }.map { it.name }
        )
    }

    override fun onViewCreate() {
        super.onViewCreate()
        launch {
            try {
                groupRepository.loadGroupsIfAllowed()
                // Reruns the query so results typed before loading finished reflect the fresh
                // groups.
                onQueryChanged(query)
            } catch (exception: Exception) {
                // A failure while loading the groups or filtering them is reported here.
                onErrorOccurred(DonkeyError(exception))
            }
        }
    }
}
