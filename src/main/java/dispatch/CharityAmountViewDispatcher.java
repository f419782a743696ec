/*
 * Adapts two CharityAmountViewImpl callbacks to Function1: type 0 forwards a String input to
 * onTextChanged, and any other type forwards a View to handleView.
 */
package dispatch;

import android.view.View;

import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl;

import kotlin.jvm.functions.Function1;

public final class CharityAmountViewDispatcher implements Function1 {
    public final int type;
    public final CharityAmountViewImpl target;

    public CharityAmountViewDispatcher(CharityAmountViewImpl charityAmountViewImpl, int type) {
        this.type = type;
        this.target = charityAmountViewImpl;
    }

    @Override
    public final Object invoke(Object input) {
        // Every non-zero type, including negatives, takes the default branch.
        switch (this.type) {
            case 0:
                return CharityAmountViewImpl.onTextChanged(this.target, (String) input);
            default:
                return CharityAmountViewImpl.handleView(this.target, (View) input);
        }
    }
}
