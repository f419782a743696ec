/*
 * Checks one event row: the page holder builds its rows from one event, and a row holder wrapped
 * around the first child takes a delivered image transition and shows exactly that drawable. A
 * plain LinearLayout built on the application context stands in for the page, so no activity is
 * launched.
 */
package app.quanonex.church.events

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import app.quanonex.church.R
import app.quanonex.church.model.Event
import dispatch.ActionDispatcher
import image.ImageTransition
import org.joda.time.DateTime
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventsPageViewHolderTest {

    @Test // the choice of a group goes through the main page's calendar test
    fun anEventRowShowsItsLoadedPicture() {
        val page = LinearLayout(RuntimeEnvironment.getApplication())
        val start = DateTime("2030-05-01T18:00:00Z")
        // The page holder fills the layout with rows, and the test wraps the first one in its own
        // holder.
        EventsPageViewHolder(page).updateWith(listOf(Event("e1", "g1", "Practice", null, start, start)))
        val row = EventRowViewHolder(page.getChildAt(0))
        val picture = ColorDrawable(0xFF1E4FA8.toInt())
        ActionDispatcher(row, 16).invoke(ImageTransition(picture))
        assertSame(picture, row.itemView.requireViewById<ImageView>(R.id.imageView).drawable)
    }
}
