/*
 * Follows an amount through the transaction screens to a payment method, and then on to money
 * transfer or direct debit. Amounts are compared in cents. They are read back either from the
 * parameters of the next started screen through paymentAmount, or from the backend records for
 * direct debits.
 */
package app.quanonex.church.main.giving.transaction

import android.app.Activity
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.giving.Giving
import app.quanonex.church.main.giving.Giving.next
import app.quanonex.church.main.giving.Giving.tap
import app.quanonex.church.main.giving.Giving.type
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountParameters
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodActivity
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountActivity
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountClickListener
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.main.giving.transaction.start.StartTransactionActivity
import app.quanonex.church.main.giving.transaction.start.StartTransactionFunction
import app.quanonex.church.model.Charity
import app.quanonex.church.testing.TestBackend
import dispatch.ActionDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransactionTest {

    @Before
    fun signIn() = Giving.signIn()

    /**
     * Waits for the payment method screen to be started and returns the amount, in cents, that it
     * was started with.
     */
    private fun paymentAmount(screen: Activity) = next<SelectPaymentMethodActivity>(screen).parameters?.amount

    @After
    fun close() = Screens.close()

    @Test
    fun theTypedAmountGoesOnToThePaymentMethod() {
        val charities = listOf(Charity("c1", "Food bank"), Charity("c2", "Choir fund"))
        val screen = Screens.launch<EnterTransactionAmountActivity>(EnterTransactionAmountParameters(charities = charities))
        // The names of several charities are joined with a comma and a space into one text.
        assertTrue("Food bank, Choir fund" in Screens.texts(screen))
        ActionDispatcher(screen, 29).invoke("12,50")
        val next = EnterTransactionAmountClickListener(screen, 0)
        next.onClick(screen.requireViewById(R.id.pageButton))
        // The first click right after typing starts nothing. After idle lets pending work run, the
        // second click opens the payment method with 12,50 read as 1250 cents.
        assertNull(shadowOf(screen).peekNextStartedActivity())
        idle()
        next.onClick(screen.requireViewById(R.id.pageButton))
        assertEquals(1250L, paymentAmount(screen))
        EnterTransactionAmountClickListener(screen, 1).onClick(screen.requireViewById(R.id.pageSecondaryButton))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun startingATransactionOffersFourAmountsAndAnotherOne() {
        val screen = Screens.launch<StartTransactionActivity>()
        // Each preset title is tapped in turn and must carry its value in cents to the payment
        // method screen, for instance $25.00 as 2500.
        for ((title, cents) in listOf("$10.00" to 1000L, "$25.00" to 2500L, "$50.00" to 5000L, "$100.00" to 10000L)) {
            tap(screen, title)
            assertEquals(cents, paymentAmount(screen))
        }
        // The function for the main button leads to the free amount entry screen.
        StartTransactionFunction(screen, 0).invoke(screen.requireViewById<View>(R.id.pageButton))
        next<EnterTransactionAmountActivity>(screen)
    }

    @Test
    fun theAmountIsPaidByMoneyTransferOrByDirectDebit() {
        val screen = Screens.launch<SelectPaymentMethodActivity>(SelectPaymentMethodParameters(1250))
        // The primary button chooses money transfer and the secondary one chooses direct debit;
        // both screens are started with the same 1250 cents.
        screen.requireViewById<View>(R.id.pageButton).performClick()
        val transfer = next<MoneyTransferViewImpl>(screen)
        assertEquals(1250L, transfer.parameters?.amount)
        transfer.requireViewById<View>(R.id.pageButton).performClick()
        assertTrue(transfer.isFinishing)
        ActionDispatcher(screen, 27).invoke(screen.requireViewById<View>(R.id.pageSecondaryButton))
        assertEquals(1250L, next<EnterIbanViewImpl>(screen).parameters)
    }

    @Test
    fun aDirectDebitIsAskedForWithTheAmountAndTheIban() {
        val start = Screens.launch<EnterDirectDebitAmountViewImpl>(EnterDirectDebitAmountParameters())
        type(start, "20")
        start.requireViewById<View>(R.id.pageButton).performClick()
        val iban = next<EnterIbanViewImpl>(start)
        iban.ibanTextField.text = "nl91abna0417164300"
        // The field normalises input as it is set: letters are upper-cased and grouped in fours
        // with spaces. The stored record keeps the value without spaces.
        assertEquals("NL91 ABNA 0417 1643 00", iban.ibanTextField.text)
        iban.requireViewById<View>(R.id.pageButton).performClick()
        idle { iban.isFinishing }
        // The 20 typed on the first screen arrives as 2000 cents, stored together with the compact
        // IBAN.
        assertEquals(listOf(2000L, "NL91ABNA0417164300"), TestBackend.records("directDebits").single().run { listOf(get("amount"), get("iban")) })
    }
}
