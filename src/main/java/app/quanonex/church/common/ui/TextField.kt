/*
 * Builds a compound text input by inflating a layout that holds an image button, a Material text
 * input layout with its edit text, and an overlay button, then exposes their settings as
 * properties that read and write the child views directly. The constructor inflates the layout,
 * gives each child a fresh id, rebuilds the constraints against those ids, applies XML attributes
 * through the same properties, and finally installs the image, focus, text-change and hint wiring.
 * Listener properties keep the caller's lambda in a backing field and install a wrapper on the
 * child, so a listener can be replaced at any time. The end icon mode is stored together with its
 * previous value so that enabling the field again restores it, and the edit text hint is
 * recomputed on each focus change.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.addSubview
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.widget.getMaxLength
import app.quanonex.church.common.extension.widget.setMaxLength
import app.quanonex.church.common.extension.widget.setEndIconDrawable as setTextInputEndIconDrawable
import app.quanonex.church.common.ui.widget.BetterEditText

import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE

import kotlin.jvm.JvmOverloads
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope

/**
 * A subclass may supply another layout through layoutResourceId; it must contain views with the
 * ids imageButton, editText, textInputLayout and button, and the image button, text input layout
 * and button must carry ConstraintLayout.LayoutParams, or the casts in updateViewConstraints fail.
 */
@Suppress("MemberVisibilityCanPrivate")
open class TextField @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    // Variables ===================================================================================

    private var debounceErrorMessageHandler: (() -> Unit)? = null
    /**
     * Holds the mode that was in place before the latest endIconMode assignment; setEnabled reads
     * it to bring the icon back when the field is enabled again.
     */
    private var previousEndIconMode = END_ICON_NONE

    // Lateinit Variables ==========================================================================

    private lateinit var textInputLayout: TextInputLayout
    private lateinit var editText: BetterEditText
    private lateinit var imageButton: AppCompatImageButton
    /**
     * Overlay that covers the input area; it is visible only while a click listener is set on this
     * view, and then it, not the edit text, receives taps.
     */
    private lateinit var button: FrameLayout

    // Custom Variables ============================================================================

    var imageTintList: ColorStateList?
        get() = imageButton.imageTintList
        set(value) = imageButton.setImageTintList(value)

    var imageContentDescription: String
        get() = imageButton.contentDescription.toString()
        set(value) = imageButton.setContentDescription(value)

    /**
     * Kept in a backing field so updateImageButton can tell whether a listener is present.
     */
    var onImageClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value

            imageButton.setOnClickListener(
                if (value != null) View.OnClickListener { value(it) } else null
            )

            // A non-null listener makes the button clickable as a platform side effect, so this
            // runs afterwards to set clickable, focusable and accessibility state to match,
            // including turning them off when the listener is cleared.
            updateImageButton()
        }

    // Text variables ==============================================================================

    var onEditorActionListener: ((actionId: Int, event: KeyEvent) -> Unit)?
        get() = editText.onEditorActionListener
        set(value) = editText.setOnEditorActionListener(value)

    var text: String?
        get() = editText.text?.toString()
        set(value) = editText.setText(value)

    /**
     * Changing this does not re-run updateEditTextHint, so the edit text hint only follows the new
     * value on the next focus change or editTextHint assignment.
     */
    var textInputLayoutHint: String?
        get() = textInputLayout.hint?.toString()
        set(value) {
            textInputLayout.hint = value
        }

    var isTextInputLayoutHintEnabled: Boolean
        get() = textInputLayout.isHintEnabled
        set(value) {
            textInputLayout.isHintEnabled = value
        }

    /**
     * Not applied to the edit text directly; updateEditTextHint decides whether it is shown, based
     * on the layout hint and on focus.
     */
    var editTextHint: String? = null
        set(value) {
            field = value
            updateEditTextHint()
        }

    var error: String?
        get() = "${textInputLayout.error}"
        set(value) = textInputLayout.setError(value)

    var imeOptions: Int
        get() = editText.imeOptions
        set(value) = editText.setImeOptions(value)

    var inputType: Int
        get() = editText.inputType
        set(value) = editText.setInputType(value)

    var maxLength: Int
        get() = editText.getMaxLength()
        set(value) = editText.setMaxLength(value)

    var counterMaxLength: Int
        get() = textInputLayout.counterMaxLength
        set(value) {
            textInputLayout.counterMaxLength = value
        }

    var isCounterEnabled: Boolean
        get() = textInputLayout.isCounterEnabled
        set(value) {
            textInputLayout.isCounterEnabled = value
        }

    // Dynamic Layout variables ====================================================================

    var onTextChangedListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            updateOnTextChangedListener()
        }

    var onFocusChangeListener: ((View, Boolean) -> Unit)? = null
        set(value) {
            field = value

            updateOnFocusChangedListener()
        }

    /**
     * Read once from init, before any subclass fields are initialised, so an override must return
     * a fixed resource rather than read subclass state.
     */
    @get:LayoutRes
    open val layoutResourceId: Int
        get() = R.layout.layout_text_field

    // End icon

    var endIconMode = END_ICON_NONE
        set(value) {
            // Saved before overwriting so setEnabled can restore it; assigning the same mode twice
            // leaves previousEndIconMode equal to that mode.
            previousEndIconMode = field
            field = value

            // Any mode other than END_ICON_NONE makes the icon visible.
            textInputLayout.isEndIconVisible = value != END_ICON_NONE
            textInputLayout.endIconMode = value
        }

    var isEndIconCheckable: Boolean
        get() = textInputLayout.isEndIconCheckable
        set(value) {
            textInputLayout.setEndIconCheckable(value)
        }

    var isEndIconVisible: Boolean
        get() = textInputLayout.isEndIconVisible
        set(value) {
            textInputLayout.isEndIconVisible = value
        }

    var endIconContentDescription: CharSequence?
        get() = textInputLayout.endIconContentDescription
        set(value) = textInputLayout.setEndIconContentDescription(value)

    var onEndIconClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value

            // Wrapped the same way as onImageClickListener; a null lambda clears the listener on
            // the layout's end icon.
            textInputLayout.setEndIconOnClickListener(
                if (value != null) View.OnClickListener { value(it) } else null
            )
        }

    // Error icon

    var errorIconDrawable: Drawable?
        get() = textInputLayout.errorIconDrawable
        set(value) {
            textInputLayout.errorIconDrawable = value
        }

    // Init ========================================================================================

    init {
        @Suppress("LeakingThis")
        isSaveEnabled = true

        // Inflates layoutResourceId into this view; it must run before the findViewById calls
        // below.
        @Suppress("LeakingThis")
        initialiseSubView()

        // Layout sub view to generate custom id's

        imageButton = findViewById(R.id.imageButton)
        // Each child gets an id derived from a random number, so several TextFields in one
        // hierarchy do not share the ids from the layout file. Constraints written against the
        // layout ids no longer resolve after this, which is why updateViewConstraints runs next.
        imageButton.id = "textFieldImageButton_${Random.nextInt()}".hashCode()

        editText = findViewById(R.id.editText)
        editText.id = "textFieldInputLayout_${Random.nextInt()}".hashCode()

        textInputLayout = findViewById(R.id.textInputLayout)
        textInputLayout.id = "textFieldEditText_${Random.nextInt()}".hashCode()

        button = findViewById(R.id.button)
        button.id = "textFieldButton_${Random.nextInt()}".hashCode()
        button.contentDescription = contentDescription

        // Must follow the id changes, because it wires the constraints using the new ids of
        // imageButton and textInputLayout.
        updateViewConstraints()

        // Without attributes this whole block is skipped and the children keep the values from the
        // layout.
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(
                attributeSet, R.styleable.TextField, 0, 0
            )

            // Image

            imageTintList = typedArray.getColorStateList(R.styleable.TextField_imageTintList)

            // -1 marks an absent attribute; only a present resource is loaded, and
            // setImageDrawable then also makes the image button visible.
            val imageSrc =
                typedArray.getResourceId(R.styleable.TextField_android_src, -1)

            if (imageSrc != -1) {
                setImageDrawable(drawable(imageSrc))
            }

            // Round edges

            var topStart: Float =
                textInputLayout.boxCornerRadiusTopStart

            var topEnd =
                textInputLayout.boxCornerRadiusTopEnd

            var bottomEnd =
                textInputLayout.boxCornerRadiusBottomEnd

            var bottomStart =
                textInputLayout.boxCornerRadiusBottomStart

            // Each corner falls back to the radius the layout already has, so setting one corner
            // in XML leaves the other three unchanged.
            topStart = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusTopStart, topStart
            )

            topEnd = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusTopEnd, topEnd
            )

            bottomEnd = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusBottomEnd, bottomEnd
            )

            bottomStart = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusBottomStart, bottomStart
            )

            // The argument order here is topStart, topEnd, bottomStart, bottomEnd, which differs
            // from the order in which the values were read above.
            textInputLayout.setBoxCornerRadii(topStart, topEnd, bottomStart, bottomEnd)

            // background color

            textInputLayout.boxBackgroundColor = typedArray.getColor(
                R.styleable.TextField_boxBackgroundColor, textInputLayout.boxBackgroundColor
            )

            // stroke color

            textInputLayout.boxStrokeColor = typedArray.getColor(
                R.styleable.TextField_boxStrokeColor, textInputLayout.boxStrokeColor
            )

            textInputLayout.setBoxStrokeErrorColor(
                typedArray.getColorStateList(R.styleable.TextField_boxStrokeErrorColor)
            )

            // box background mode

            textInputLayout.boxBackgroundMode = typedArray.getInt(
                R.styleable.TextField_boxBackgroundMode, textInputLayout.boxBackgroundMode
            )

            // Text layer

            textInputLayoutHint =
                typedArray.getText(R.styleable.TextField_hint)?.toString()

            // Goes through the endIconMode setter, so previousEndIconMode becomes the layout's
            // earlier mode and the icon's visibility follows the new one.
            endIconMode = typedArray.getInt(
                R.styleable.TextField_endIconMode, textInputLayout.endIconMode
            )

            // An absent attribute keeps the current error icon instead of clearing it.
            errorIconDrawable =
                typedArray.getDrawable(R.styleable.TextField_errorIconDrawable) ?: errorIconDrawable

            isTextInputLayoutHintEnabled = typedArray.getBoolean(
                R.styleable.TextField_hintEnabled,
                textInputLayout.isHintEnabled
            )

            isCounterEnabled = typedArray.getBoolean(
                R.styleable.TextField_counterEnabled,
                textInputLayout.isCounterEnabled
            )

            counterMaxLength = typedArray.getInt(
                R.styleable.TextField_counterMaxLength, textInputLayout.counterMaxLength
            )

            // end icon

            val endIconColorResourceId = typedArray.getResourceId(
                R.styleable.TextField_endIconTint, -1
            )

            // The tint is read as a resource id and resolved into a ColorStateList through
            // AppCompatResources, rather than read as a single color; -1 again means absent.
            if (endIconColorResourceId != -1) {
                textInputLayout.setEndIconTintList(
                    AppCompatResources.getColorStateList(
                        context, endIconColorResourceId
                    ))
            }

            val endIconDrawable = typedArray.getDrawable(
                R.styleable.TextField_endIcon
            )

            if (endIconDrawable != null) {
                textInputLayout.endIconDrawable = endIconDrawable
            }

            // error icon

            val errorIconColorResourceId = typedArray.getResourceId(
                R.styleable.TextField_errorIconTintList, -1
            )

            if (errorIconColorResourceId != -1) {
                textInputLayout.setErrorIconTintList(
                    AppCompatResources.getColorStateList(
                        context, errorIconColorResourceId
                    )
                )
            }

            // Edit text

            // Changing the input type resets the typeface, so it is restored afterwards
            val typeface = editText.typeface

            inputType = typedArray.getInt(
                R.styleable.TextField_android_inputType, editText.inputType
            )

            editText.typeface = typeface

            // Set before updateOnTextChangedListener runs at the end of init, so the wrapper
            // installed there is not yet attached when this text is applied.
            text = typedArray.getText(R.styleable.TextField_android_text)
                ?.toString()

            editTextHint =
                typedArray.getText(R.styleable.TextField_android_hint)?.toString()

            imeOptions = typedArray.getInt(
                R.styleable.TextField_imeOptions, editText.imeOptions
            )

            // With no attribute, the edit text's current limit is read and written back unchanged.
            maxLength = typedArray.getInt(
                R.styleable.TextField_android_maxLength,
                editText.getMaxLength()
            )

            // These three values apply to the edit text only; the container's own enabled state
            // and the setEnabled override are not involved.
            editText.isEnabled = typedArray.getBoolean(
                R.styleable.TextField_android_enabled, editText.isEnabled
            )

            editText.isFocusable = typedArray.getBoolean(
                R.styleable.TextField_android_focusable, editText.isFocusable
            )

            editText.isFocusableInTouchMode = typedArray.getBoolean(
                R.styleable.TextField_android_focusableInTouchMode,
                editText.isFocusableInTouchMode
            )

            // Releases the TypedArray after its last read; it must not be used past this point.
            typedArray.recycle()
        }

        // Runs whether or not attributes were given, so the listener wrappers and the hint rule
        // are always installed once; the property setters replace them later.
        updateImageButton()
        updateOnFocusChangedListener()
        updateOnTextChangedListener()
        updateEditTextHint()

        // Makes the container itself focusable, separately from the edit text's focusability set
        // above.
        isFocusable = true
    }

    // Actions =====================================================================================

    /**
     * Set an end icon drawable and apply [tintColor].
     * @param drawable the drawable icon to set as end icon
     * @param tintColor the tint color to use on underlying [drawable]
     */
    fun setEndIconDrawable(@DrawableRes drawable: Int, @ColorInt tintColor: Int) {
        // Delegates to an extension imported under another name, since this method's own name
        // would otherwise clash with it.
        textInputLayout.setTextInputEndIconDrawable(drawable, tintColor)
    }

    /**
     * Set image resource to image button.
     * @param drawable the drawable image to set to [R.id.imageButton]
     */
    fun setImageDrawable(drawable: Drawable?) {
        imageButton.setImageDrawable(drawable)
        // A null drawable hides the button with GONE, so it takes no space and the text input
        // layout, constrained to its end, widens.
        imageButton.visibility = if (drawable == null) GONE else VISIBLE
    }

    override fun setEnabled(enabled: Boolean) {
        // Read before the super call, because after it isEnabled already reports the new state.
        val wasEnabled = isEnabled
        super.setEnabled(enabled)

        editText.isEnabled = enabled
        // While a click listener is set, the edit text stays unfocusable even when enabled, so
        // taps keep going to the overlay button.
        editText.isFocusable = enabled && !hasOnClickListeners()
        button.isEnabled = enabled

        // A disabled field hides its end icon; enabling brings back the mode recorded in
        // previousEndIconMode. Setting the state it already has leaves the mode as it is.
        if (enabled != wasEnabled) endIconMode = if (enabled) previousEndIconMode else END_ICON_NONE
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)

        // Copied to the overlay button because it is the view that receives clicks when a listener
        // is set. The View constructor calls this before the button exists; init copies it then.
        if (::button.isInitialized) button.contentDescription = contentDescription
    }

    // Public Listeners ============================================================================

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        super.setOnClickListener(onClickListener)

        val isClickable = onClickListener != null
        // Read only at call time; changing endIconMode later does not update the margin set below.
        val useEndIconAsClickable = textInputLayout.endIconMode != END_ICON_NONE

        // With a listener the edit text cannot take focus and is hidden from accessibility, so the
        // overlay button handles both touch and accessibility clicks.
        editText.isFocusable = !isClickable
        editText.importantForAccessibility = if (isClickable)
            IMPORTANT_FOR_ACCESSIBILITY_NO
        else IMPORTANT_FOR_ACCESSIBILITY_YES

        button.visibility = if (isClickable) VISIBLE else GONE
        // When an end icon mode is active the overlay stops 32 dp before the parent's end, leaving
        // that strip uncovered; with no end icon it reaches the end.
        button.setMarginEnd(if (useEndIconAsClickable) dp(32) else 0)

        button.setOnClickListener(onClickListener)
    }

    fun setOnErrorMessageDebouncedListener(
        coroutineScope: CoroutineScope,
        listener: () -> Unit
    ) {
        // Replaces any earlier handler; the stored handler is called on each text change by
        // updateOnTextChangedListener, and the 1500 ms value and the scope are passed on to
        // debounceHandler.
        debounceErrorMessageHandler = debounceHandler(1500L, coroutineScope) {
            listener()
        }
    }

    // Private Actions =============================================================================

    private fun initialiseSubView() {
        addSubview(layoutResourceId)
    }

    /**
     * With a layout hint such as "Name" and editTextHint "Full name", the edit text shows "Full
     * name" only while focused and no hint otherwise; with no layout hint it always shows
     * editTextHint, including null.
     */
    private fun updateEditTextHint() {
        val displayHint = editTextHint
        val hasParentHint = textInputLayoutHint != null
        // useHint only matters when a layout hint exists; the branch below ignores it otherwise.
        val useHint = !hasParentHint || editText.hasFocus()

        editText.hint = if (!hasParentHint) displayHint else {
            if (useHint) displayHint else null
        }
    }

    private fun updateViewConstraints() {
        // Image button at the start, vertically aligned with the text input layout
        val imageButtonParams = imageButton.layoutParams as ConstraintLayout.LayoutParams
        // Top and bottom are matched to the text input layout, which centres the image button
        // vertically on it, while its start is pinned to the parent.
        imageButtonParams.bottomToBottom = textInputLayout.id
        imageButtonParams.endToStart = textInputLayout.id
        imageButtonParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        imageButtonParams.topToTop = textInputLayout.id
        imageButton.layoutParams = imageButtonParams

        // Text input layout fills the space after the image button
        val textInputLayoutParams = textInputLayout.layoutParams as ConstraintLayout.LayoutParams
        textInputLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textInputLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // The text input layout and the overlay button both start at the image button's end, so
        // the overlay lines up with the input area.
        textInputLayoutParams.startToEnd = imageButton.id
        textInputLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        textInputLayout.layoutParams = textInputLayoutParams

        // Button overlays the text input layout
        val buttonParams = button.layoutParams as ConstraintLayout.LayoutParams
        buttonParams.bottomToBottom = textInputLayout.id
        buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        buttonParams.startToEnd = imageButton.id
        buttonParams.topToTop = textInputLayout.id
        button.layoutParams = buttonParams
    }

    private fun updateImageButton() {
        // Clickability, focusability and accessibility all follow only whether a listener is set,
        // not whether an image is shown.
        val isClickable = onImageClickListener != null

        imageButton.isClickable = isClickable
        imageButton.isFocusable = isClickable
        imageButton.importantForAccessibility =
            if (isClickable) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun updateOnFocusChangedListener() {
        // Replaces the edit text's focus listener on each call; the wrapper reads
        // onFocusChangeListener when focus changes, so it always calls the current lambda.
        editText.setOnFocusChangedListener { view, hasFocus ->
            onFocusChangeListener?.invoke(view, hasFocus)

            // The hint update is posted through onUiThread after the caller's listener, and
            // updateEditTextHint reads focus from the edit text again instead of using hasFocus.
            onUiThread {
                updateEditTextHint()
            }
        }
    }

    private fun updateOnTextChangedListener() {
        editText.setOnTextChangedListener {
            // Each change first clears and disables the error, so an error set afterwards by the
            // debounced handler or by onTextChangedListener stays shown until the next change.
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = null

            debounceErrorMessageHandler?.invoke()

            onTextChangedListener?.invoke(it)
        }
    }

    companion object {
        /**
         * Lets callers outside the class run the private updateEditTextHint; like the other
         * helpers here, it returns the call's result as Any?.
         */
        fun refreshEditTextHint(field: TextField): Any? = field.updateEditTextHint()

        /**
         * Invokes provider and returns its value unchanged; it uses no TextField state.
         */
        fun valueFromProvider(provider: Function0<*>): Any? = provider()

        /**
         * Calls the edit text's stored text-changed listener directly with text, without changing
         * the edit text's content; it returns null when no listener is stored there.
         */
        @JvmStatic
        fun handleTextChanged(field: TextField, text: String): Any? = field.editText.textChangedListener?.invoke(text)
    }
}
