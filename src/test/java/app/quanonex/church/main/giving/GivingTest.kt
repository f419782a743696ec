/*
 * Exercises the giving screens under Robolectric on the account seeded by Giving.signIn. Each test
 * launches a screen and drives it by taps, typed text or by invoking listener and function objects
 * directly. It then checks the next started activity and its parameters, the visible texts, or the
 * backend records. Screens.close runs after each test.
 */
package app.quanonex.church.main.giving

import android.content.Intent
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.main.giving.Giving.next
import app.quanonex.church.main.giving.Giving.tap
import app.quanonex.church.main.giving.Giving.type
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl
import app.quanonex.church.main.giving.charity.detail.CharityDetailViewImpl
import app.quanonex.church.main.giving.history.GivingHistoryActivity
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewActivity
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.main.giving.selectaction.SelectGivingActionFunction
import app.quanonex.church.main.giving.selectaction.SelectGivingActionViewImpl
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.Charity
import dispatch.CharityAmountViewDispatcher
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GivingTest {

    @Before
    fun signIn() = Giving.signIn()

    @After
    fun close() = Screens.close()

    @Test
    fun theDonationTypeOptionsPickOneTimeAndPeriodic() {
        val picked = mutableListOf<DonationType>()
        // Index 0 and index 1 are fed in turn, and the order of the picked list shows that 0
        // selects ONE_TIME and 1 selects PERIODIC.
        for (index in 0..1) DonationTypeClickListener({ type: DonationType -> picked += type }, index).onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf(DonationType.ONE_TIME, DonationType.PERIODIC), picked)
    }

    @Test
    fun theGivingTabCountsUpTheCreditAndOpensTheStatementAndACharity() {
        val tab = Screens.launch<GivingViewImpl>()
        // The credit appears only once loading has finished, so the test waits for the formatted
        // text of the seeded 1250 cents.
        idle { "$12.50" in Screens.texts(tab) }
        tap(tab, "Statement 2024")
        idle { shadowOf(tab).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_VIEW, shadowOf(tab).nextStartedActivity.action)
        tap(tab, "Choir fund")
        assertEquals("c2", next<CharityDetailViewImpl>(tab).parameters?.id)
    }

    @Test
    fun aCharityShowsAsTheServerHasItAndGivingTakesFromTheCredit() {
        val detail = Screens.launch<CharityDetailViewImpl>(Charity("c1", "Food bank"))
        idle { "Meals for all" in Screens.texts(detail) }
        tap(detail, detail.getString(R.string.give_title))
        val amount = next<CharityAmountViewImpl>(detail)
        type(amount, "20")
        amount.requireViewById<View>(R.id.pageButton).performClick()
        // The first amount, 20, is more than the 12.50 credit, so the error text appears and the
        // screen stays open.
        idle { amount.getString(R.string.api_error_request) in Screens.texts(amount) }
        assertFalse(amount.isFinishing)
        type(amount, "5,25")
        amount.requireViewById<View>(R.id.pageButton).performClick()
        idle { amount.isFinishing }
        // A comma decimal is accepted: 5,25 is 525 cents, and 1250 minus 525 leaves the 725
        // checked here.
        assertEquals(725L, (Giving.account()["balance"] as Number).toLong())
        val cancelled = Screens.launch<CharityAmountViewImpl>(Charity("c1", "Food bank"))
        // A fresh amount screen is closed through the dispatcher of its secondary button.
        CharityAmountViewDispatcher(cancelled, 1).invoke(cancelled.requireViewById<View>(R.id.pageSecondaryButton))
        assertTrue(cancelled.isFinishing)
    }

    @Test
    fun theGivingActionsAreTheListPutIntoTheScreen() {
        val actions = Screens.launch<SelectGivingActionViewImpl>()
        tap(actions, actions.getString(R.string.pin_title))
        next<PinViewImpl>(actions)
        // Invoking the function with a new list replaces the shown actions. The PIN entry
        // disappears, and the single Pray action, whose listener finishes the screen, becomes
        // tappable.
        SelectGivingActionFunction(actions, listOf("Pray" to View.OnClickListener { actions.finish() }), 0).invoke()
        assertFalse(actions.getString(R.string.pin_title) in Screens.texts(actions))
        tap(actions, "Pray")
        assertTrue(actions.isFinishing)
    }

    @Test
    fun theTaxOverviewOpensTheDonationsOfAYear() {
        val history = Screens.launch<GivingHistoryActivity>()
        tap(history, history.getString(R.string.tax_overview))
        val overview = next<GivingTaxOverviewActivity>(history)
        // The year label is computed from the clock, and tapping it must pass that same year to a
        // new history screen.
        tap(overview, "${DateTime.now().year - 1}")
        assertEquals(DateTime.now().year - 1, next<GivingHistoryActivity>(overview).parameters?.year)
    }

    @Test
    fun aFundraisersNameGoesBackToTheScreenThatAskedForIt() {
        val screen = Screens.launch<FundraiserNameViewImpl>()
        // Leading and trailing spaces are trimmed before the name is returned as the result extra.
        StartTransactionFunction(screen, 20).invoke("  Roof repair ")
        assertEquals("Roof repair", shadowOf(screen).resultIntent.getStringExtra(FundraiserNameViewImpl.NAME))
    }
}
