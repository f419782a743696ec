package app.quanonex.church.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.grouptabslayout.GroupTabViewHolder
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.post.creatoredit.CreateOrEditPostActivity
import app.quanonex.church.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewImplTest {

    private lateinit var main: MainViewImpl

    private fun shown() = Screens.texts(main)

    @Before
    fun signIn() {
        main = Screens.signInAnn(
            Screens.group("g1", "Our church", "MY_CHURCH"), Screens.group("g2", "Choir"),
            more = """, "posts": [{"id": "p1", "groupId": "g2", "creatorId": "u1", "message": "Practice at eight",
                "createdAt": "2024-05-01T10:00:00Z", "pdfs": [{"key": "score.pdf", "name": "Score"}]}]""",
        ) as MainViewImpl
        TestBackend.backend.files["score.pdf"] = "application/pdf" to "%PDF-1.4".toByteArray()
        idle { "Choir" in shown() }
    }

    @Test
    fun myChurchTabShowsTheGroupsAndThePostsOfTheSelectedOne() {
        assertTrue("Our church" in shown())
        assertFalse("Practice at eight" in shown())
        tap("Choir")
        idle { "Practice at eight" in shown() }
        main.delegate.onTabSelected(MainView.Tab.CALENDAR)
        idle()
        assertFalse("Practice at eight" in shown())
    }

    @Test
    fun aPdfOfAPostIsDownloadedAndOpened() {
        tap("Choir")
        idle { "Score" in shown() }
        tap("Score")
        idle { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun createPostOpensTheComposerForTheSelectedGroup() {
        tap("Choir")
        main.requireViewById<View>(R.id.createPostButton).performClick()
        assertEquals("g2", Screens.next<CreateOrEditPostActivity>(main).parameters?.group?.id)
    }

    @Test
    fun aGroupTabWhosePictureFailsShowsItsPlaceholder() {
        val holder = GroupTabViewHolder(TextView(main))
        StartTransactionFunction(holder, 1).invoke(S0.x_2(RuntimeException("no picture")))
        assertEquals(main.getColor(R.color.color_surface_blue), (holder.itemView.background as ColorDrawable).color)
    }

    private fun tap(text: String) {
        val views = arrayListOf<View>()
        main.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.first { it.hasOnClickListeners() }.performClick()
    }
}
