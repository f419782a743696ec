/*
 * Stands in for the password field's show/hide end icon (the role of Material's package-private
 * PasswordToggleEndIconDelegate): the icon is selected while the password is shown.
 */
package input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleHolder {

    public final EditText textView;
    private final View toggleIcon;

    public PasswordToggleHolder(EditText textView, View toggleIcon) {
        this.textView = textView;
        this.toggleIcon = toggleIcon;
    }

    public void refreshState() {
        toggleIcon.setSelected(!(textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
