/*
 * Exercises dispatch helpers that pair a target object with an integer kind: ClickDispatcher over
 * the field-icon holders, ViewSupplier and FunctionInvoker. It also runs one group screen against
 * the server data. Screens.close runs after each test, so a screen launched by one test does not
 * carry into the next.
 */
package dispatch

import android.graphics.drawable.ColorDrawable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import app.quanonex.church.Congregation
import app.quanonex.church.R
import app.quanonex.church.Screens
import app.quanonex.church.group.detail.GroupDetailActivity
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType
import app.viewaccess.FunctionInvoker
import app.viewaccess.ViewSupplier
import image.ImageTransition
import input.ClearableEditTextHolder
import input.PasswordToggleHolder
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prompt.PromptData

@RunWith(RobolectricTestRunner::class)
class DispatchTargetsTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theFieldIconsClearTheTextAndToggleTheMaskKeepingTheCursor() {
        val field = EditText(RuntimeEnvironment.getApplication()).apply { setText("secret") }
        val icon = View(field.context)
        ClickDispatcher(ClearableEditTextHolder(field, icon), 3).onClick(icon)
        // Kind 3 on the clearable-field holder empties the text and hides the icon.
        assertEquals(listOf("", View.GONE), listOf(field.text.toString(), icon.visibility))
        field.setText("secret")
        field.transformationMethod = PasswordTransformationMethod.getInstance()
        // The cursor is placed at 3 so the following assertion can check that the toggle keeps it
        // there.
        field.setSelection(3)
        ClickDispatcher(PasswordToggleHolder(field, icon), 5).onClick(icon)
        // Kind 5 on the password holder removes the mask (the transformation becomes null), keeps
        // the selection end at 3 and marks the icon as selected.
        assertEquals(listOf(null, 3, true), listOf(field.transformationMethod, field.selectionEnd, icon.isSelected))
    }

    @Test
    fun thePromptIsAnsweredNoAndCallbacksGetTheirValues() {
        val got = mutableListOf<Any?>()
        // Kind 1 on PromptData calls its callback with false and returns Unit; that false becomes
        // the first entry of got.
        assertEquals(Unit, ViewSupplier(PromptData { got += it }, 1).invoke())
        val transition = ImageTransition(ColorDrawable())
        FunctionInvoker({ value: Any? -> got += value }, 0).invoke(EventAttendanceState.MAYBE)
        FunctionInvoker({ value: Any? -> got += value }, 1).invoke(transition)
        assertEquals(listOf(false, EventAttendanceState.MAYBE, transition), got)
        // Kind 2 on a plain activity yields null.
        assertNull(ViewSupplier(Robolectric.setupActivity(ComponentActivity::class.java), 2).invoke())
    }

    @Test
    fun aGroupTheServerLacksShowsItsError() {
        // The group id gone is never seeded, so the screen is expected to show the not-found
        // string; idle waits until that text appears among the screen's texts.
        Congregation.signIn()
        val screen = Screens.launch<GroupDetailActivity>(GroupDetailParameters(Group("gone", DateTime(0), GroupType.NORMAL, "Gone", null, null, canEdit = false)))
        Screens.idle { screen.getString(R.string.api_error_not_found) in Screens.texts(screen) }
    }
}
