/*
 * Dispatches a click to one of four handlers on StartTransactionActivity, chosen by the index
 * given at construction, so one listener class covers four click targets.
 */
package app.quanonex.church.main.giving.transaction.start;

import android.view.View;

public final class StartTransactionClickListener implements View.OnClickListener {

    public final int index;
    public final StartTransactionActivity activity;

    public StartTransactionClickListener(StartTransactionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0, 1 and 2 pick the first three handlers, and any other value, negative
        // included, runs onFourthClick.
        switch (index) {
            case 0:
                StartTransactionActivity.onFirstClick(activity, view);
                return;
            case 1:
                StartTransactionActivity.onSecondClick(activity, view);
                return;
            case 2:
                StartTransactionActivity.onThirdClick(activity, view);
                return;
            default:
                StartTransactionActivity.onFourthClick(activity, view);
        }
    }
}
