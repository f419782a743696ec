/*
 * Exercises TextField, a compound view holding an image button, a TextInputLayout with a
 * BetterEditText, and a clickable overlay, reaching these children by index through private
 * helpers. The tests cover reading XML attributes, the text listener, the debounced error
 * listener, swapping the hint on focus, button mode, enabling and disabling, and the image
 * button's visibility.
 */
package app.quanonex.church.common.ui

import android.view.View
import android.view.ViewGroup
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.mvc.HostActivity
import app.quanonex.church.common.ui.widget.BetterEditText
import app.viewaccess.ViewSupplier
import com.google.android.material.textfield.TextInputLayout
import dispatch.ActionDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextFieldTest {

    /**
     * JUnit makes a new instance of the class per test, so each test gets a freshly launched
     * activity.
     */
    private val activity = HostActivity.launch()

    // The children of layout_text_field: image button, text input layout, overlay button.
    private fun TextField.child(index: Int): View = (getChildAt(0) as ViewGroup).getChildAt(index)
    /**
     * Every helper goes through child(), so all of them depend on the child order of
     * layout_text_field.
     */
    private fun TextField.inputLayout() = child(1) as TextInputLayout
    private fun TextField.editText() = inputLayout().editText as BetterEditText
    private fun TextField.overlay() = child(2)

    @Test
    fun showsTheAttributesOfItsXml() {
        // The attributes are built in code, so the constructor's attribute reading is tested
        // without a layout file. The "7px" value must come back as 7 pixels for the corner radius.
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.hint, "Name")
            .addAttribute(android.R.attr.text, "Jan")
            .addAttribute(android.R.attr.maxLength, "5")
            .addAttribute(R.attr.counterEnabled, "true")
            .addAttribute(R.attr.counterMaxLength, "10")
            .addAttribute(R.attr.endIconMode, "password_toggle")
            .addAttribute(R.attr.boxCornerRadiusBottomEnd, "7px")
            .addAttribute(android.R.attr.contentDescription, "Name field")
            .build()
        val field = TextField(activity, attributes)

        assertEquals("Name", field.inputLayout().hint)
        assertEquals("Jan", field.text)
        assertEquals(5, field.maxLength)
        assertTrue(field.inputLayout().isCounterEnabled)
        assertEquals(10, field.inputLayout().counterMaxLength)
        assertEquals(TextInputLayout.END_ICON_PASSWORD_TOGGLE, field.inputLayout().endIconMode)
        // The password toggle mode alone makes the end icon visible.
        assertTrue(field.inputLayout().isEndIconVisible)
        assertEquals(7f, field.inputLayout().boxCornerRadiusBottomEnd)
        assertEquals("Name field", field.overlay().contentDescription)
    }

    @Test
    fun typingClearsTheErrorAtOnceReportsTheTextAndDebouncesTheErrorCheck() {
        val field = TextField(activity)
        val typed = mutableListOf<String>()
        var errorChecks = 0
        field.onTextChangedListener = { typed += it }
        // The debounced check is tied to the activity. The idles below show it runs once, after
        // more than 1.4 and at most 1.6 seconds.
        field.setOnErrorMessageDebouncedListener(activity) { errorChecks++ }
        field.error = "Too short"

        // Two quick edits each report their text at once, yet they start only one debounced error
        // check between them.
        field.editText().setText("Ja")
        field.editText().setText("Jan")
        assertEquals("null", field.error)
        assertEquals(listOf("Ja", "Jan"), typed)
        HostActivity.idle(1_400)
        assertEquals(0, errorChecks)
        HostActivity.idle(200)
        assertEquals(1, errorChecks)

        // The dispatcher statics run the same handling.
        ActionDispatcher(field, 8).invoke("Jana")
        assertEquals("Jana", typed.last())
        assertEquals(42, ViewSupplier({ 42 }, 8).invoke())
    }

    @Test
    fun withALayoutHintTheEditTextHintShowsOnlyWhileFocused() {
        // editTextHint is set while no layout hint exists, so the edit text shows it at first.
        val field = TextField(activity).apply { editTextHint = "e.g. Jan" }
        activity.setContentView(field)
        assertEquals("e.g. Jan", field.editText().hint)

        field.textInputLayoutHint = "Name"
        ViewSupplier(field, 7).invoke()
        // Once a layout hint is set, the edit text's own hint is cleared while it is unfocused and
        // comes back when it takes focus.
        assertNull(field.editText().hint)
        field.editText().requestFocus()
        assertEquals("e.g. Jan", field.editText().hint)
    }

    @Test
    fun asAButtonTheEditTextIsNotFocusableAndTheOverlayTakesTheClick() {
        // Setting a click listener turns the field into a button. The edit text stops taking focus
        // and accessibility, and the visible overlay receives the tap.
        val field = TextField(activity).apply { endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT }
        var clicks = 0
        field.setOnClickListener { clicks++ }

        assertFalse(field.editText().isFocusable)
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, field.editText().importantForAccessibility)
        assertEquals(View.VISIBLE, field.overlay().visibility)
        // With an end icon set, the overlay stops 32 dp short of the end.
        assertEquals(field.dp(32), (field.overlay().layoutParams as ViewGroup.MarginLayoutParams).marginEnd)
        field.overlay().performClick()
        assertEquals(1, clicks)

        // Removing the listener undoes button mode: the edit text is focusable again and the
        // overlay is gone.
        field.setOnClickListener(null)
        assertTrue(field.editText().isFocusable)
        assertEquals(View.GONE, field.overlay().visibility)
    }

    @Test
    fun disablingSetsTheEndIconToNoneAndEnablingRestoresIt() {
        val field = TextField(activity).apply { endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE }

        // Disabling twice must not lose the remembered end icon mode, so enabling afterwards still
        // restores the password toggle.
        field.isEnabled = true
        field.isEnabled = false
        field.isEnabled = false
        assertEquals(TextInputLayout.END_ICON_NONE, field.inputLayout().endIconMode)
        assertFalse(field.editText().isEnabled)
        assertFalse(field.overlay().isEnabled)

        field.isEnabled = true
        assertEquals(TextInputLayout.END_ICON_PASSWORD_TOGGLE, field.inputLayout().endIconMode)
        assertTrue(field.editText().isEnabled)
    }

    @Test
    fun anImageShowsTheImageButtonAndNoImageHidesIt() {
        val field = TextField(activity)
        // A drawable shows the first child; null hides it with GONE.
        field.setImageDrawable(activity.getDrawable(R.drawable.ic_close_24))
        assertEquals(View.VISIBLE, field.child(0).visibility)
        field.setImageDrawable(null)
        assertEquals(View.GONE, field.child(0).visibility)
    }
}
