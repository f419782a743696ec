/*
 * Routes a click to one of two handlers on SelectDonationTypeDialogContent, passing on the stored
 * function and the clicked view. The index given at construction picks the handler.
 */
package app.quanonex.church.main.giving;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DonationTypeClickListener implements View.OnClickListener {

    public final int index;
    public final Function1 function;

    public DonationTypeClickListener(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 runs onFirstOptionClick, and any other value, negative included, runs
        // onSecondOptionClick.
        switch (index) {
            case 0:
                SelectDonationTypeDialogContent.onFirstOptionClick(function, view);
                return;
            default:
                SelectDonationTypeDialogContent.onSecondOptionClick(function, view);
        }
    }
}
