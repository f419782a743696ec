package app.quanonex.church.common.ui.widget

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ArrowKeyMovementMethod
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.quanonex.church.common.UserTagHandler
import app.viewaccess.ViewSupplier
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text with lambda listeners that shows user tags of its markdown as "@Name".
 */
open class BetterEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : AppCompatEditText(context, attributeSet) {

    val onEditorActionListener: ((Int, KeyEvent) -> Unit)?
        get() = editorActionListener

    internal var textChangedListener: ((String) -> Unit)? = null
        private set

    private var editorActionListener: ((Int, KeyEvent) -> Unit)? = null
    private var isLinkifyEnabled = false
    private val textWatcher: TextWatcher by lazy { ViewSupplier(this, 12)() as TextWatcher }

    companion object {
        /**
         * Reports each change as a string, after links in it are marked when linkify is on.
         */
        fun initializeLazyValue(view: BetterEditText): Any? = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (view.isLinkifyEnabled) Linkify.addLinks(s, Linkify.WEB_URLS)
                view.textChangedListener?.invoke(s.toString())
            }
        }
    }

    init {
        addTextChangedListener(textWatcher)
    }

    /**
     * The platform may give no key event; the listener then gets an enter key press.
     */
    fun setOnEditorActionListener(listener: ((Int, KeyEvent) -> Unit)?) {
        editorActionListener = listener
        val platformListener: OnEditorActionListener? = listener?.let {
            OnEditorActionListener { _: TextView, actionId: Int, event: KeyEvent? ->
                it(actionId, event ?: KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                false
            }
        }
        setOnEditorActionListener(platformListener)
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        textChangedListener = listener
    }

    fun setOnFocusChangedListener(listener: (View, Boolean) -> Unit) {
        setOnFocusChangeListener { view, hasFocus -> listener(view, hasFocus) }
    }

    fun setLinkifyEnabled(enabled: Boolean) {
        isLinkifyEnabled = enabled
    }

    fun setCanClickLinks(can: Boolean) {
        movementMethod = if (can) LinkMovementMethod.getInstance() else ArrowKeyMovementMethod.getInstance()
    }

    /**
     * Shows the markdown unless it is what the field already holds, then puts the cursor at
     * cursorPosition (else at the end).
     */
    fun setMarkdownText(markdown: String, cursorPosition: Int? = null) {
        if (UserTagHandler.toMarkdown(text, text.toString()) != markdown) {
            setText(UserTagHandler.toSpannable(markdown))
            tryToSetSelection(cursorPosition ?: length())
        } else if (cursorPosition != null) {
            tryToSetSelection(cursorPosition)
        }
    }

    /**
     * Setting the text already shown (without spans) changes nothing: the cursor stays and no
     * change is reported, so screens may set their text on every update. Other text puts the
     * cursor at its end.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text !is Spanned && this.text != null && TextUtils.equals(text ?: "", this.text)) return
        super.setText(text, type)
        if (text != null) setSelection(length())
    }

    fun tryToSetSelection(position: Int) {
        setSelection(position.coerceIn(0, length()))
    }
}
