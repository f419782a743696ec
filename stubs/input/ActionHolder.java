// Stands in for a text field's custom end icon (Material's TextInputLayout end-icon click).
package input;

public class ActionHolder {

    private final Runnable action;

    public ActionHolder(Runnable action) {
        this.action = action;
    }

    public void performAction() {
        action.run();
    }
}
