// Stands in for Material's package-private ClearTextEndIconDelegate.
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
        // Material also requires focus; this checks text alone.
        clearIcon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
