/*
 * Combines RepeatPinViewImpl's two handlers into one Function1. The index chooses between a PIN
 * text change, which takes a String, and a view click, which takes a View.
 */
package app.quanonex.church.main.giving.pin.repeat;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class RepeatPinViewFunction implements Function1 {

    public final int index;
    public final RepeatPinViewImpl view;

    public RepeatPinViewFunction(RepeatPinViewImpl view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final Object invoke(Object value) {
        switch (index) {
            case 0:
                return RepeatPinViewImpl.onPinChanged(view, (String) value);
            // Every index but 0 lands here, so its argument must be a View or the cast throws
            // ClassCastException.
            default:
                return RepeatPinViewImpl.onViewClick(view, (View) value);
        }
    }
}
