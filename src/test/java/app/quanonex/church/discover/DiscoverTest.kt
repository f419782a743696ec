/*
 * Exercises the discover screen under Robolectric after a Congregation sign-in. The screen loads
 * the groups the backend offers, and its adapter reports one item. The featured row's holder puts
 * a delivered image transition into its image view, and a click on it starts group detail for that
 * group. The second half builds a standalone DiscoverGroupViewHolder from the square
 * image-with-text layout and binds it to the first loaded group with a callback. It then checks
 * that a click hands the group's id back and that an image transition lands in the row's picture.
 */
package app.quanonex.church.discover

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.Congregation
import app.quanonex.church.Congregation.parameters
import app.quanonex.church.Congregation.started
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.discover.viewholders.DiscoverGroupViewHolder
import app.quanonex.church.discover.viewholders.FeaturedGroupRowViewHolder
import app.quanonex.church.group.detail.GroupDetailParameters
import app.viewaccess.ViewSupplier
import dispatch.ActionDispatcher
import dispatch.ClickDispatcher
import image.ImageTransition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    @After
    fun close() = Screens.close()

    @Test
    fun groupsToDiscoverShowTheirPicturesAndOpenOnATap() {
        Congregation.signIn()
        val screen = Screens.launch<DiscoverViewImpl>()
        // The group list fills in asynchronously, so the checks below wait until it is non-empty.
        idle { screen.groups.isNotEmpty() }
        assertEquals(listOf("Youth"), screen.groups.map { it.name })
        assertEquals(1, (ViewSupplier(screen, 15).invoke() as RecyclerView.Adapter<*>).itemCount)
        // The RecyclerView is read as the first child of the content frame, so this depends on the
        // list being the root of the screen's layout.
        val list = screen.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        val featured = list.findViewHolderForAdapterPosition(0) as FeaturedGroupRowViewHolder
        val picture = ColorDrawable(0xFF1E4FA8.toInt())
        ActionDispatcher(featured, 14).invoke(ImageTransition(picture))
        assertSame(picture, featured.itemView.requireViewById<ImageView>(R.id.imageView).drawable)
        ClickDispatcher(featured, 18).onClick(featured.itemView)
        // The started intent names g2, the same group the standalone row below reports for
        // groups[0].
        assertEquals("g2", parameters(started(screen), GroupDetailParameters::class.java).group.id)

        val row = DiscoverGroupViewHolder(LayoutInflater.from(screen).inflate(R.layout.row_image_with_text_square, list, false))
        var opened: String? = null
        // The callback records the id the row reports on a click, in place of real navigation.
        row.updateWith(screen.groups[0]) { opened = it.id }
        ActionDispatcher(row, 13).invoke(ImageTransition(picture))
        ClickDispatcher(row, 17).onClick(row.itemView)
        assertEquals("g2", opened)
        assertSame(picture, row.itemView.requireViewById<ImageView>(R.id.imageView).drawable)
    }
}
