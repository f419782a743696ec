/*
 * Combines PinViewImpl's two handlers into one Function1. The index chooses between a PIN text
 * change and a view click, and the argument is cast to match.
 */
package app.quanonex.church.main.giving.pin;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PinViewFunction implements Function1 {

    public final int index;
    public final PinViewImpl view;

    public PinViewFunction(PinViewImpl view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final Object invoke(Object value) {
        switch (index) {
            case 0:
                return PinViewImpl.onPinChanged(view, (String) value);
            // Every index but 0 expects a View, so passing a String here throws
            // ClassCastException.
            default:
                return PinViewImpl.onViewClick(view, (View) value);
        }
    }
}
