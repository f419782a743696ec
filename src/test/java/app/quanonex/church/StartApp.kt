package app.quanonex.church

import android.app.Activity
import app.quanonex.church.testing.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README): starts the backend stand-in, runs the app under Robolectric from
 * its launcher activity, prints what each screen it opens shows, and stops. Its name does not end
 * in "Test", so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("backend stand-in at ${TestBackend.url}")
        val application = RuntimeEnvironment.getApplication()
        var screen: Activity = Screens.launch(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        while (true) {
            println("== ${screen.javaClass.simpleName}")
            Screens.texts(screen).forEach { println("   $it") }
            // A screen may hand over to another one at once, as the main page does without a session.
            shadowOf(screen).peekNextStartedActivity() ?: break
            screen = Screens.next(screen)
        }
    }
}
