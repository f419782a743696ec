/*
 * Opens the event create or edit page. It reads the JSON "parameters" extra, where any parse error
 * is printed and becomes null, then removes the extra. It shows a single text view with the
 * event's title, falling back to the group's name.
 */
package app.quanonex.church.main.calendar.createoredit.standardrecurrence

import android.widget.TextView
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyBaseActivity

class CreateOrEditEventViewImpl : DonkeyBaseActivity() {

    override fun onCreate() {
        super.onCreate()
        val parameters = intent?.extras?.getString("parameters")?.let {
            try {
                moshi.adapter(CreateOrEditEventParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // Removed after reading, so later reads of this intent no longer see the parameters.
        intent?.removeExtra("parameters")
        // With no parameters at all the text is null, which leaves the view empty.
        setContentView(TextView(this).apply { text = parameters?.event?.title ?: parameters?.group?.name })
    }
}
