/*
 * Stands in for a text field's custom end icon (the role of Material's TextInputLayout end-icon
 * click): a click performs the action the field was given.
 */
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
