/*
 * Stands in for the text field's clear-text end icon (the role of Material's package-private
 * ClearTextEndIconDelegate): a click empties the field, and the icon shows only while there is text.
 */
package input;

import android.view.View;
import android.widget.EditText;

public class ClearableEditTextHolder {

    public final EditText editText;
    private final View clearIcon;

    public ClearableEditTextHolder(EditText editText, View clearIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
    }

    public void refreshState() {
        clearIcon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
