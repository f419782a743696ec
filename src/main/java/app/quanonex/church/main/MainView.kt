package app.quanonex.church.main

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post

interface MainView : DonkeyView {

    enum class Tab {
        MY_CHURCH,
        CALENDAR,
        GIVING,
    }

    interface DataSource {
        fun selectedTab(): Tab
        fun groups(): List<Group>
        fun selectedGroup(): Group?
        fun posts(): List<Post>
    }

    interface Delegate {
        fun onTabSelected(tab: Tab)
        fun onGroupSelected(group: Group)
        fun onPostSelected(post: Post)
        fun onPdfSelected(pdf: RemotePdf)
        fun onCreatePostButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: MainParameters?
}
