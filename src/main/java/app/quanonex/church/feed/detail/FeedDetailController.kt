package app.quanonex.church.feed.detail

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.post.Post
import app.quanonex.church.repository.SessionRepository

/**
 * Shows one feed item, a post of type FEED, as a card.
 */
class FeedDetailController(
    private val view: FeedDetailView,
    private val post: Post,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), FeedDetailView.DataSource {

    init {
        view.dataSource = this
    }

    override fun post(): Post = post
}
