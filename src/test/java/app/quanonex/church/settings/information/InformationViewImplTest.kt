/*
 * Opens the information screen and checks that it shows the formatted version line. It also checks
 * that the call on its page button starts the system's app-details settings screen.
 */
package app.quanonex.church.settings.information

import android.provider.Settings
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InformationViewImplTest {

    @After
    fun close() = Screens.close()

    @Test
    fun showsTheVersionAndOpensTheAppSettings() {
        val screen = Screens.launch<InformationViewImpl>()
        // The expected line uses the same format resource, so only the inserted version text is
        // fixed here.
        assertTrue(screen.getString(R.string.information_version, "2.20.0 (111)") in Screens.texts(screen))
        StartTransactionFunction(screen, 7).invoke(screen.requireViewById(R.id.pageButton))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }
}
