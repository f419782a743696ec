package app.quanonex.church.common.mvc

import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A plain screen that hosts the views under test and records what happened before its onCreate().
 */
class HostActivity : BaseActivity() {
    val events = mutableListOf<String>()

    override fun onCreate() {
        events += "onCreate"
    }

    companion object {
        fun launch(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        /** Runs what is posted to the main looper, layout passes and short animations included. */
        fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}
