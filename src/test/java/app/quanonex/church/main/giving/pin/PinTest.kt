package app.quanonex.church.main.giving.pin

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.Screens.idle
import app.quanonex.church.main.giving.Giving
import app.quanonex.church.main.giving.Giving.account
import app.quanonex.church.main.giving.Giving.next
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewFunction
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewFunction
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import dispatch.ClickDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PinTest {

    @Before
    fun signIn() = Giving.signIn()

    @Test
    fun aChosenPinIsAskedAgainAndForgettingItLeadsToTheForgotPage() {
        val pin = Screens.launch<PinViewImpl>()
        PinViewFunction(pin, 0).invoke("1234")
        ClickDispatcher(pin, 24).onClick(pin.requireViewById(R.id.pageButton))
        assertEquals("1234", next<RepeatPinViewImpl>(pin).parameters?.pin)
        PinViewFunction(pin, 1).invoke(pin.requireViewById<View>(R.id.pageSecondaryButton))
        next<ForgotPinViewImpl>(pin)
    }

    @Test
    fun aMismatchingRepeatIsRefusedAndAMatchingOneIsSaved() {
        val repeat = Screens.launch<RepeatPinViewImpl>(PinParameters("1234"))
        val save = repeat.requireViewById<View>(R.id.pageButton)
        RepeatPinViewFunction(repeat, 0).invoke("1243")
        RepeatPinViewFunction(repeat, 1).invoke(save)
        idle { repeat.getString(R.string.error_message_type_pin_does_not_match) in Screens.texts(repeat) }
        assertNull(account()["pin"])
        RepeatPinViewFunction(repeat, 0).invoke("1234")
        RepeatPinViewFunction(repeat, 1).invoke(save)
        val confirmation = next<PinConfirmationViewImpl>(repeat)
        assertEquals("1234", account()["pin"])
        ClickDispatcher(confirmation, 2).onClick(save)
        assertTrue(confirmation.isFinishing)
    }

    @Test
    fun theForgotPageConfirmsBeforeAskingForANewPin() {
        val forgot = Screens.launch<ForgotPinViewImpl>()
        ClickDispatcher(forgot, 25).onClick(forgot.requireViewById(R.id.pageButton))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ForgotPinViewFunction(forgot, 0).invoke()
        assertEquals(PinViewImpl::class.java.name, shadowOf(forgot).nextStartedActivity.component?.className)
        val other = Screens.launch<ForgotPinViewImpl>()
        ForgotPinViewFunction(other, 1).invoke()
        assertTrue(forgot.isFinishing && other.isFinishing)
    }
}
