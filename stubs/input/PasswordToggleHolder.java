// Stands in for Material's package-private PasswordToggleEndIconDelegate.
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
