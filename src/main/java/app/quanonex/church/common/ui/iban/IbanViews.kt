package app.quanonex.church.common.ui.iban

import android.content.ClipboardManager
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.TextField
import app.quanonex.church.common.ui.widget.BetterEditText
import app.viewaccess.MultiLongClickListener
import dispatch.ActionDispatcher

/**
 * An IBAN as it is written: capitals in groups of four.
 */
internal fun formatIban(text: CharSequence): String =
    text.filter { it.isLetterOrDigit() }.toString().uppercase().chunked(4).joinToString(" ")

/**
 * An IBAN input; a long press pastes the IBAN on the clipboard.
 */
class IbanEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : BetterEditText(context, attributeSet) {

    companion object {
        /**
         * True when there was text to paste.
         */
        @JvmStatic
        fun onIbanLongClicked(view: IbanEditText, clicked: View): Boolean {
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val pasted = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text ?: return false
            view.setText(formatIban(pasted))
            view.tryToSetSelection(view.length())
            return true
        }
    }

    init {
        setOnLongClickListener(MultiLongClickListener(this, 2))
    }
}

/**
 * A text field that writes what is typed or pasted as an IBAN.
 */
class IbanTextField @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : TextField(context, attributeSet) {

    override val layoutResourceId get() = R.layout.layout_iban_text_field

    companion object {
        @JvmStatic
        fun onTextChanged(field: IbanTextField, text: String): Any {
            val iban = formatIban(text)
            if (iban != text) field.text = iban
            return Unit
        }
    }

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        @Suppress("UNCHECKED_CAST")
        onTextChangedListener = ActionDispatcher(this, 10) as (String) -> Unit
    }
}
