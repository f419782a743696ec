package app.quanonex.church.deeplink

import app.quanonex.church.main.MainView

/**
 * Holds the link and tab that the main page should open once it shows.
 */
class DeepLinkRepository {

    var activeTab: MainView.Tab? = null
        private set

    var deepLink: DeepLink? = null
        private set

    fun setActiveTab(tab: MainView.Tab) {
        activeTab = tab
    }

    fun setDeepLink(deepLink: DeepLink?) {
        this.deepLink = deepLink
    }
}
