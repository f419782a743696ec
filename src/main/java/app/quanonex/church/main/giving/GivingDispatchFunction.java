/*
 * Adapts three static handlers to a one-argument function. The index fixed at construction picks
 * the handler and decides how both the stored target and the argument are cast, and the handler's
 * result is returned unchanged.
 */
package app.quanonex.church.main.giving;

import app.quanonex.church.model.Charity;
import app.quanonex.church.model.RemotePdf;

import kotlin.jvm.functions.Function1;

public final class GivingDispatchFunction implements Function1 {

    public final int index;
    public final Object target;

    public GivingDispatchFunction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // The index decides which type the target is cast to.
        switch (index) {
            case 0:
                return GivingController.handleRemotePdf((GivingController) target, (RemotePdf) value);
            case 1:
                return GivingController.handleCharity((GivingController) target, (Charity) value);
            // Any index but 0 or 1 needs a GivingViewImpl target and a Float value, or the cast
            // throws ClassCastException.
            default: {
                return GivingViewImpl.onValueChanged((GivingViewImpl) target, (Float) value);
            }
        }
    }
}
