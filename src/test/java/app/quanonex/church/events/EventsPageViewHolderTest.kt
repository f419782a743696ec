package app.quanonex.church.events

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import app.quanonex.church.R
import app.quanonex.church.group.MinimalGroup
import app.quanonex.church.model.Event
import dispatch.ActionDispatcher
import image.ImageTransition
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventsPageViewHolderTest {

    @Test // J163, J164
    fun aChosenGroupNarrowsThePageToItsEventsAndRowsShowLoadedPictures() {
        val page = LinearLayout(RuntimeEnvironment.getApplication())
        val holder = EventsPageViewHolder(page)
        val start = DateTime("2030-05-01T18:00:00Z")
        holder.updateWith(listOf(Event("e1", "g1", "Practice", null, start, start), Event("e2", "g2", "Party", null, start, start)))
        assertEquals(2, page.childCount)
        ActionDispatcher(holder, 17).invoke(MinimalGroup("g2", "Youth", null, false, 0))
        assertEquals(1, page.childCount)
        val row = EventRowViewHolder(page.getChildAt(0))
        val picture = ColorDrawable(0xFF1E4FA8.toInt())
        ActionDispatcher(row, 16).invoke(ImageTransition(picture))
        assertSame(picture, row.itemView.requireViewById<ImageView>(R.id.imageView).drawable)
    }
}
