/*
 * Checks the PIN flow: choosing a PIN, repeating it, the confirmation and the forgot-PIN page.
 * Each test launches one screen on the account from Giving.signIn and drives it through function
 * and dispatcher objects that take the screen and an index. The assertions rest on the started
 * activity, its parameters, and the pin field of the backend account.
 */
package app.quanonex.church.main.giving.pin

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.giving.Giving
import app.quanonex.church.main.giving.Giving.next
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewFunction
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewFunction
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import dispatch.ClickDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinTest {

    @Before
    fun signIn() = Giving.signIn()

    @After
    fun close() = Screens.close()

    @Test
    fun aChosenPinIsAskedAgainAndForgettingItLeadsToTheForgotPage() {
        val pin = Screens.launch<PinViewImpl>()
        PinViewFunction(pin, 0).invoke("1234")
        ClickDispatcher(pin, 24).onClick(pin.requireViewById(R.id.pageButton))
        // The chosen PIN travels as the repeat screen's only parameter, so that screen can compare
        // it with the second entry.
        assertEquals("1234", next<RepeatPinViewImpl>(pin).parameters)
        PinViewFunction(pin, 1).invoke(pin.requireViewById<View>(R.id.pageSecondaryButton))
        next<ForgotPinViewImpl>(pin)
    }

    @Test
    fun aMismatchingRepeatIsRefusedAndAMatchingOneIsSaved() {
        val repeat = Screens.launch<RepeatPinViewImpl>("1234")
        val save = repeat.requireViewById<View>(R.id.pageButton)
        RepeatPinViewFunction(repeat, 0).invoke("1243")
        RepeatPinViewFunction(repeat, 1).invoke(save)
        idle { repeat.getString(R.string.error_message_type_pin_does_not_match) in Screens.texts(repeat) }
        // 1243 differs from 1234, so saving is refused, the mismatch text is shown and no pin is
        // stored on the account.
        assertNull(Giving.account()["pin"])
        RepeatPinViewFunction(repeat, 0).invoke("1234")
        RepeatPinViewFunction(repeat, 1).invoke(save)
        val confirmation = next<PinConfirmationViewImpl>(repeat)
        assertEquals("1234", Giving.account()["pin"])
        ClickDispatcher(confirmation, 2).onClick(save)
        assertTrue(confirmation.isFinishing)
    }

    @Test
    fun theForgotPageLeadsToANewPinOrBack() {
        val forgot = Screens.launch<ForgotPinViewImpl>()
        ClickDispatcher(forgot, 25).onClick(forgot.requireViewById(R.id.pageButton))
        ForgotPinViewFunction(forgot, 0).invoke()
        next<PinViewImpl>(forgot)
        val other = Screens.launch<ForgotPinViewImpl>()
        ForgotPinViewFunction(other, 1).invoke()
        // Both forgot screens end up finishing: the first after it opened a new PIN screen, the
        // second through the other function called directly.
        assertTrue(forgot.isFinishing && other.isFinishing)
    }
}
