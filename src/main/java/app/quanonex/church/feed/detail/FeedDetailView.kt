/*
 * Contract for a feed detail screen whose post is supplied through dataSource.
 */
package app.quanonex.church.feed.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.post.Post

interface FeedDetailView : DonkeyView {

    interface DataSource {
        fun post(): Post
    }

    var dataSource: DataSource
}
