package app.quanonex.church

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.signin.SignInParameters
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl
import app.quanonex.church.testing.TestBackend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Launches screens through the real Application, which Robolectric creates from the manifest
 * (its MvcCoordinator gives each screen its controller), and runs the main looper until the
 * backend's answers have arrived.
 */
object Screens {

    /** Creates, starts and resumes a screen, with parameters as its navigation would pass them. */
    inline fun <reified T : Activity> launch(parameters: Any? = null): T = launch(intent(T::class.java, parameters))

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        return build(activityClass, intent).setup().get().also { idle() }
    }

    private val built = mutableListOf<ActivityController<*>>()

    /** Builds a screen that [close] ends. */
    fun <T : Activity> build(activityClass: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(activityClass, intent).also { built += it }

    /** Ends this test's screens as Android does once they are left: none stays on the EventBus or loads on. */
    fun close() {
        built.onEach { it.close() }.clear()
        idle()
    }

    fun intent(activityClass: Class<out Activity>, parameters: Any? = null): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), activityClass)
        parameters?.let { intent.putExtra("parameters", moshi.adapter<Any>(it.javaClass).toJson(it)) }
        return intent
    }

    /** The screen that [from] started last, launched as Android would. */
    fun <T : Activity> next(from: Activity): T = launch(shadowOf(from).nextStartedActivity)

    /** Runs the main looper until [until] holds (at most 5 s); requests to the backend run meanwhile. */
    fun idle(until: () -> Boolean = { true }) {
        repeat(2000) {
            // Advances the clock a little each round, so posted delays and animations run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** A confirmed user of the backend stand-in: ann@example.org, password "secret". */
    const val ANN = """{"id": "u1", "email": "ann@example.org", "password": "secret", "firstName": "Ann", "lastName": "Lee", "isConfirmed": true}"""

    /** A group of the stand-in, with Ann as its approved member. */
    fun group(id: String, name: String, type: String = "NORMAL") =
        """{"id": "$id", "createdAt": "2024-01-01T00:00:00Z", "type": "$type", "name": "$name", "description": null, "image": null}""" to
            """{"groupId": "$id", "userId": "u1", "state": "APPROVED"}"""

    /** Seeds the stand-in with Ann, her groups and more records, then signs her in. */
    fun signInAnn(vararg groups: Pair<String, String>, more: String = ""): Activity {
        TestBackend.reset(
            """{"users": [$ANN], "groups": [${groups.joinToString { it.first }}],
            "members": [${groups.joinToString { it.second }}]$more}"""
        )
        return signIn("ann@example.org", "secret")
    }

    /**
     * Signs in through the sign-in screen, as a person would, and returns the main page it opens.
     */
    fun signIn(email: String, password: String): Activity {
        val screen = launch<EnterPasswordViewImpl>(SignInParameters(email = email))
        screen.requireViewById<EditText>(R.id.pageEditText).setText(password)
        screen.requireViewById<View>(R.id.pageButton).performClick()
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        return next(screen)
    }

    /** The texts a person sees on the screen, top to bottom. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
