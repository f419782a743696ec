/*
 * Robolectric checks of many app widgets, some tests covering several at once. They cover markdown
 * text and ellipsis, tags in edit text, media tiles, selectors, the share sheet, dialogs, the
 * setting row, thumbnails, group pickers, the IBAN field, the snackbar, the not-a-member notice
 * and scroll reporting. Most tests build a widget on the freshly launched HostActivity, feed it
 * data through its setters, then read or click children by index. They therefore depend on each
 * widget's child order.
 */
package app.quanonex.church.common.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.quanonex.church.common.UserTagHandler
import app.quanonex.church.common.UserTagSpan
import app.quanonex.church.common.mvc.HostActivity
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButton
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView
import app.quanonex.church.common.ui.iban.IbanEditText
import app.quanonex.church.common.ui.media.ImageAndVideoView
import app.quanonex.church.common.ui.media.ImageButtonWithTitle
import app.quanonex.church.common.ui.media.ThumbnailView
import app.quanonex.church.common.ui.sheet.ShareSheet
import app.quanonex.church.common.ui.snackbar.FancySnackbar
import app.quanonex.church.common.ui.tagusers.TagUserSelectorView
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView
import app.quanonex.church.common.ui.tagusers.TagUserViewModel
import app.quanonex.church.common.ui.widget.BetterEditText
import app.quanonex.church.common.ui.widget.BetterNestedScrollView
import app.quanonex.church.main.giving.DonationType
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.Media
import app.quanonex.church.user.MinimalUser
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val activity = HostActivity.launch()
    /**
     * Shared fixtures: a user and a group reused by the tagging, not-a-member, sharing and group
     * picker tests.
     */
    private val ann = MinimalUser(id = "7", name = "Ann")
    private val choir = Group(id = "g", createdAt = DateTime.now(), type = GroupType.NORMAL, name = "Choir", description = null, image = null, canEdit = false)

    @Test
    fun betterTextViewRendersMarkdownTagsAndLinksAndPassesOtherTapsOn() {
        val view = BetterTextView(activity).apply {
            setLinkifyEnabled(true)
            setCanClickLinks(true)
        }
        // With markdown allowed, the bold marks and the tag link syntax are stripped from the
        // shown text. The tag becomes a single UserTagSpan, and the plain address is linkified
        // into one URLSpan.
        view.setText("**Hi** [@Ann](user:7), see https://example.org", canContainMarkdown = true)
        val text = view.text as Spanned
        assertEquals("Hi @Ann, see https://example.org", text.toString())
        assertEquals(1, text.getSpans(0, text.length, UserTagSpan::class.java).size)
        assertEquals("https://example.org", text.getSpans(0, text.length, URLSpan::class.java).single().url)

        var clicks = 0
        // A tap on the view outside any link still reaches the ordinary click listener.
        view.setOnClickListener { clicks++ }
        view.performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun betterTextViewEndsTextCutAtMaxLinesWithItsEllipsis() {
        val view = BetterTextView(activity).apply {
            maxLines = 2
            ellipsis = "see more"
        }
        activity.setContentView(view)
        // Robolectric's text layout breaks lines only at line ends.
        view.setText(("word ".repeat(20) + "\n").repeat(3))
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertTrue(view.text.endsWith(" see more"))
        assertTrue(view.text.length < 300)
    }

    @Test
    fun betterEditTextShowsTagsOfItsMarkdownAndGivesThemBack() {
        val editText = BetterEditText(activity)
        var reported = ""
        editText.setOnTextChangedListener { reported = it }
        // tagMarkdown gives the markup for the user. Selection index 3, passed below, lands right
        // after "Hi ".
        val markdown = "Hi ${UserTagHandler.tagMarkdown(ann)} "

        editText.setMarkdownText(markdown, 3)
        // The listener reports the shown text, with the tag as "@" plus the name. toMarkdown
        // rebuilds the original markup from the editable's spans.
        assertEquals("Hi @Ann ", reported)
        assertEquals(3, editText.selectionStart)
        assertEquals(markdown, UserTagHandler.toMarkdown(editText.text, reported))
        assertEquals(listOf(ann), UserTagHandler.taggedUsers(markdown))
    }

    @Test
    fun imageAndVideoViewShowsThreeTilesAndTheLastOpensTheRest() {
        // Five media give three tiles. The third shows "+2" for the 5 − 3 hidden items, and
        // tapping it reports its media to the show-more callback instead of the open callback.
        val view = ImageAndVideoView(activity)
        val media = (1..5).map { LocalImage(Uri.parse("content://media/$it"), "$it.jpg") }
        val opened = mutableListOf<Media>()
        val more = mutableListOf<Media>()
        view.setOnImageOrVideoButtonClicked { opened += it }
        view.setOnShowMoreImagesOrVideosButtonClicked { more += it }
        view.setImagesAndVideos(media)

        assertEquals(3, view.childCount)
        assertEquals("+2", ((view.getChildAt(2) as ViewGroup).getChildAt(1) as TextView).text)
        view.getChildAt(0).performClick()
        view.getChildAt(2).performClick()
        assertEquals(listOf(media[0]), opened)
        assertEquals(listOf(media[2]), more)
    }

    @Test
    fun tagUserSelectorListsTheUsersAndReportsTheOneTapped() {
        val view = TagUserSelectorView(activity)
        val tapped = mutableListOf<TagUserViewModel>()
        view.setOnViewModelClicked { tapped += it }
        activity.setContentView(view)
        view.notifyDataChanged(listOf(TagUserViewModel(ann)))
        var shown = false
        // show() calls its callback, and the idle runs posted work before visibility is checked.
        view.show { shown = true }
        HostActivity.idle()

        assertTrue(shown && view.isVisible)
        val row = (view.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals("@Ann", row.text)
        row.performClick()
        assertEquals(listOf(TagUserViewModel(ann)), tapped)
    }

    @Test
    fun likeSelectorReportsTheChosenTypeAndHides() {
        val view = LikeSelectorView(activity)
        val chosen = mutableListOf<LikeType>()
        view.setOnLikeSelected { chosen += it }
        activity.setContentView(view)
        view.show(view)
        // The children follow the order of LikeType.values(), so the index of PRAY picks its
        // button.
        view.getChildAt(LikeType.values().indexOf(LikeType.PRAY)).performClick()
        HostActivity.idle()

        assertEquals(listOf(LikeType.PRAY), chosen)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun shareSheetSharesInTheGroupTapped() {
        val sheet = ShareSheet(activity)
        val sharedIn = mutableListOf<Group>()
        sheet.setGroups(listOf(choir))
        sheet.setOnShareInGroupSelected { sharedIn += it }
        sheet.show()

        // The sheet is a dialog, so its rows are searched in its window's decor view.
        val groupRow = sheet.window!!.decorView.findViewsWithText("Choir")
        groupRow.performClick()
        assertEquals(listOf(choir), sharedIn)
    }

    @Test
    fun confirmationRunsTheHandlerOfTheButtonAndTheDonationDialogResumesWithTheChoice() {
        var confirmed = false
        // The first of the two handlers belongs to the positive button. The idle runs posted work
        // before the flag is checked.
        Dialogs.confirmation(activity, "Sure?", "Delete it?", "Delete", "Cancel", { confirmed = true }, {}).show()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HostActivity.idle()
        assertTrue(confirmed)

        var choice: DonationType? = null
        // showChooseDonationDialog is a suspending call, so it runs in a coroutine launched on the
        // activity. The first idle lets the dialog show; the click then resumes the call with
        // PERIODIC.
        activity.launch { choice = Dialogs.showChooseDonationDialog(activity, "Roof") }
        HostActivity.idle()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText("Give periodically").performClick()
        HostActivity.idle()
        assertEquals(DonationType.PERIODIC, choice)
    }

    @Test
    fun settingAndImageButtonShowTheirLayoutAttributesAndATapTurnsTheSetting() {
        // One attribute set holding only a text serves both the setting and the image button, so
        // both are shown to read android:text.
        val attributes = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Alerts").build()
        val setting = SettingView(activity, attributes)
        assertEquals("Alerts", (setting.getChildAt(0) as TextView).text)
        val switch = setting.getChildAt(1) as CompoundButton
        // A tap anywhere on the setting turns its switch from unchecked to checked.
        setting.performClick()
        assertTrue(switch.isChecked)
        assertEquals("Alerts", (ImageButtonWithTitle(activity, attributes).getChildAt(1) as TextView).text)
    }

    @Test
    fun thumbnailShowsInitialsAndSelectGroupViewsShowAndReportGroups() {
        val thumbnail = ThumbnailView(activity)
        // Initials take the first letters of the first two words, upper-cased, skipping the double
        // space: "ann  lee smith" gives "AL".
        thumbnail.updateWith(MinimalUser(id = "8", name = "ann  lee smith"))
        assertEquals("AL", (thumbnail.getChildAt(0) as TextView).text)

        val button = SelectGroupButton(activity)
        button.updateWith(choir)
        assertEquals("Choir", (button.getChildAt(1) as TextView).text)

        val list = SelectGroupListView(activity)
        val selected = mutableListOf<Group>()
        list.setOnGroupSelected { selected += it }
        // Groups are listed in the given order, so the second row is the choir group, and tapping
        // it reports that group.
        list.updateWith(listOf(choir.copy(id = "h", name = "Band"), choir))
        assertEquals("Choir", (list.getChildAt(1) as TextView).text)
        list.getChildAt(1).performClick()
        assertEquals(listOf(choir), selected)
    }

    @Test
    fun ibanEditTextPastesTheIbanInGroupsOfFour() {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A long click pastes the clipboard. Pasting upper-cases the text, drops the hyphen and
        // regroups the characters into blocks of four.
        clipboard.setPrimaryClip(ClipData.newPlainText("iban", "de89-3704 0044"))
        val editText = IbanEditText(activity)
        assertTrue(editText.performLongClick())
        assertEquals("DE89 3704 0044", editText.text.toString())
    }

    @Test
    fun givingSnackbarAndNotAMemberViewsShowWhatTheyAreGivenAndAnswerTaps() {
        val giving = GivingCharitiesView(activity)
        var gave = 0
        giving.setOnGiveButtonClicked { gave++ }
        giving.getChildAt(1).performClick()
        assertEquals(1, gave)
        // In editable mode the give button at child 1 is hidden.
        giving.setEditable(true)
        assertEquals(View.GONE, giving.getChildAt(1).visibility)

        val snackbar = FancySnackbar(activity)
        var undone = false
        // Tapping the action runs the lambda and hides the snackbar.
        snackbar.show("Deleted", "Undo") { undone = true }
        assertEquals("Deleted", (snackbar.getChildAt(0) as TextView).text)
        (snackbar.getChildAt(1) as TextView).apply { assertEquals("Undo", text) }.performClick()
        assertTrue(undone && snackbar.visibility == View.GONE)

        val notAMember = TaggedUserNotAMemberView(activity)
        activity.setContentView(notAMember)
        notAMember.updateWith(listOf(ann, MinimalUser(id = "9", name = "Bob")))
        notAMember.show()
        // The users' names are joined with a comma and a space in the message.
        assertTrue((notAMember.getChildAt(0) as TextView).text.contains("Ann, Bob"))
        notAMember.getChildAt(1).performClick()
        HostActivity.idle()
        assertEquals(View.GONE, notAMember.visibility)
    }

    @Test
    fun nestedScrollViewReportsTheNewScrollPosition() {
        val scrollView = BetterNestedScrollView(activity)
        val content = View(activity)
        scrollView.addView(content)
        var scrolledTo = Pair(0, 0)
        // The listener is given only the new x and y.
        scrollView.setOnScrollChangeListener { x, y -> scrolledTo = Pair(x, y) }
        scrollView.layout(0, 0, 100, 100)
        content.layout(0, 0, 100, 1000)
        // The content is taller than the 100-pixel viewport, which lets scrollTo move to 50; the
        // new position is reported without idling.
        scrollView.scrollTo(0, 50)
        assertEquals(Pair(0, 50), scrolledTo)
    }

    /**
     * Expects exactly one view with the text, so single() fails the test when the text is missing
     * or found twice.
     */
    private fun View.findViewsWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
}
