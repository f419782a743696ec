/*
 * Hosts the main screen as an activity implementing MainView. onCreate builds the tab bar from
 * MainView.Tab, forwards every tab, group, create-post and event click to the delegate, and then
 * draws once. updateUI reads all state from the data source again on each call and sets which
 * pages are visible. dataSource must be assigned before onCreate runs, because that first updateUI
 * reads it at once, and the listeners call delegate as soon as the user taps.
 */
package app.quanonex.church.main

import android.content.Intent
import android.view.View
import androidx.annotation.StringRes
import app.quanonex.church.R
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.readParameters
import app.quanonex.church.events.EventsPageViewHolder
import app.quanonex.church.main.giving.GivingViewImpl
import app.quanonex.church.main.grouptabslayout.GroupsTabLayout
import app.quanonex.church.main.mychurch.PostsPageViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import dispatch.ActionDispatcher

/**
 * The launcher: the main page with its tabs. The "my church" tab shows the groups and their posts,
 * the calendar tab their events.
 */
class MainViewImpl : DonkeyBaseActivity(), MainView {

    override lateinit var dataSource: MainView.DataSource
    override lateinit var delegate: MainView.Delegate

    /**
     * Parsed on first access and then cached by lazy, so later reads return the same object.
     */
    override val parameters: MainParameters? by lazy { readParameters<MainParameters>() }

    private lateinit var tabLayout: TabLayout
    private lateinit var groupsTabLayout: GroupsTabLayout
    private lateinit var postsPage: PostsPageViewHolder
    private lateinit var eventsPage: EventsPageViewHolder

    override fun onCreate() {
        super.onCreate()
        setContentView(R.layout.activity_main)
        requireViewById<MaterialToolbar>(R.id.mainToolbar).setTitle(R.string.app_name)
        tabLayout = requireViewById(R.id.mainTabLayout)
        // Tabs are added unselected and in enum order, so a tab's position equals its Tab ordinal;
        // updateUI selects the right one afterwards.
        for (tab in MainView.Tab.values()) tabLayout.addTab(tabLayout.newTab().setText(title(tab)), false)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Maps the position back to the enum; for example, position 1 is CALENDAR.
            override fun onTabSelected(tab: TabLayout.Tab) = delegate.onTabSelected(MainView.Tab.values()[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        groupsTabLayout = requireViewById(R.id.groupsTabLayout)
        groupsTabLayout.setOnGroupSelected { delegate.onGroupSelected(it) }
        postsPage = PostsPageViewHolder(requireViewById(R.id.postsPage))
        postsPage.setOnCreatePostClicked { delegate.onCreatePostButtonClicked() }
        eventsPage = EventsPageViewHolder(requireViewById(R.id.eventsPage))
        eventsPage.setOnEventSelected { delegate.onEventSelected(it) }
        // Draws the initial state without animation.
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        val selectedTab = dataSource.selectedTab()
        // The tab is found by ordinal, so GIVING selects position 2. Selecting from code also goes
        // through the listener above, so delegate.onTabSelected hears of it; a tab that is already
        // selected is skipped.
        tabLayout.getTabAt(selectedTab.ordinal)?.takeIf { !it.isSelected }?.select()
        // The groups bar and posts page share one visibility: shown for MY_CHURCH, gone for
        // CALENDAR and GIVING.
        val visibility = if (selectedTab == MainView.Tab.MY_CHURCH) View.VISIBLE else View.GONE
        groupsTabLayout.visibility = visibility
        postsPage.itemView.visibility = visibility
        // Groups and posts are refreshed on every update, even while their tab is hidden.
        groupsTabLayout.updateWith(dataSource.groups(), dataSource.selectedGroup())
        postsPage.updateWith(dataSource.posts(), delegate::onPostSelected, delegate::onPdfSelected)
        // The page is scrolled by its parent.
        (eventsPage.itemView.parent as View).visibility = if (selectedTab == MainView.Tab.CALENDAR) View.VISIBLE else View.GONE
        eventsPage.updateWith(dataSource.eventsInformation().events)
        // Sent only when the data source reports a selected calendar group; with null, the events
        // page gets nothing here.
        dataSource.selectedCalendarGroup()?.let { ActionDispatcher(eventsPage, 17).invoke(it) }
    }

    override fun navigateToGivingPage() {
        // Starts GivingViewImpl with a plain intent; no parameters are passed and no result is
        // awaited.
        startActivity(Intent(this, GivingViewImpl::class.java))
    }

    /**
     * An exhaustive when with no else, so each new Tab constant needs a title string here before
     * the code compiles.
     */
    @StringRes
    private fun title(tab: MainView.Tab) = when (tab) {
        MainView.Tab.MY_CHURCH -> R.string.tab_my_church
        MainView.Tab.CALENDAR -> R.string.tab_calendar
        MainView.Tab.GIVING -> R.string.tab_giving
    }
}
