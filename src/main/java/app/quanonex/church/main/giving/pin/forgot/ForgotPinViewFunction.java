/*
 * Wraps two no-argument actions of ForgotPinViewImpl as one Function0. The constructor index picks
 * which action each invoke runs, and that action's result is returned.
 */
package app.quanonex.church.main.giving.pin.forgot;

import kotlin.jvm.functions.Function0;

public final class ForgotPinViewFunction implements Function0 {

    public final int index;
    public final ForgotPinViewImpl view;

    public ForgotPinViewFunction(ForgotPinViewImpl view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return ForgotPinViewImpl.handleFirstAction(view);
            // Any index other than 0 falls through to handleSecondAction.
            default:
                return ForgotPinViewImpl.handleSecondAction(view);
        }
    }
}
