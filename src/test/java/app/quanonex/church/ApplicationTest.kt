/*
 * Checks that screens launched under the real Application get their controller as delegate. It
 * also checks that any screen can tell whether a main page is active or still created while
 * MainViewImpl activities come and go.
 */
package app.quanonex.church

import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.search.SearchActivity
import app.quanonex.church.search.SearchController
import app.quanonex.church.settings.SettingsViewImpl
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @After
    fun close() = Screens.close()

    @Test
    fun startedApplicationGivesEachScreenItsController() {
        assertTrue(Screens.launch<SearchActivity>().delegate is SearchController)
    }

    @Test
    fun mainScreenCountFollowsMainViewActivitiesCreatedAndDestroyed() {
        // These are built with Robolectric directly rather than through Screens, so close leaves
        // them alone and the test destroys them itself.
        val first = Robolectric.buildActivity(MainViewImpl::class.java).setup()
        val second = Robolectric.buildActivity(MainViewImpl::class.java).setup()
        assertTrue(second.get().isMainPageActive())
        val other = Screens.launch<SettingsViewImpl>()
        assertFalse(other.isMainPageActive())
        first.destroy()
        assertTrue(other.isMainPageCreated())
        second.destroy()
        assertFalse(other.isMainPageCreated())
    }
}
