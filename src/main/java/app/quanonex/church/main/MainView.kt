/*
 * Declares the main screen's contract: the tabs it can show, a DataSource for the selected tab,
 * groups, posts and events, a Delegate told of each selection or click, its opening parameters,
 * and a call to open the giving page.
 */
package app.quanonex.church.main

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.model.Event
import app.quanonex.church.model.EventsInformation
import app.quanonex.church.model.Group
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post

interface MainView : DonkeyView {

    /**
     * MainViewImpl adds one tab per constant in this order and maps a position back with
     * values()[position], so reordering constants reorders the tabs; a new constant also needs a
     * title in MainViewImpl's when, which has no else.
     */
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
        fun eventsInformation(): EventsInformation
        fun selectedCalendarGroup(): MinimalGroup?
    }

    interface Delegate {
        fun onTabSelected(tab: Tab)
        fun onGroupSelected(group: Group)
        fun onPostSelected(post: Post)
        fun onPdfSelected(pdf: RemotePdf)
        fun onCreatePostButtonClicked()
        fun onEventSelected(event: Event)
    }

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: MainParameters?

    fun navigateToGivingPage()
}
