package app.quanonex.church.main.giving.transaction.enteramount;

import android.view.View;

public final class EnterTransactionAmountClickListener implements View.OnClickListener {

    public final int index;
    public final EnterTransactionAmountActivity activity;

    public EnterTransactionAmountClickListener(EnterTransactionAmountActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 runs onNextClick. Every other index, negative or above 1, runs
        // onCancelClick, so a click never goes unhandled.
        switch (index) {
            case 0:
                EnterTransactionAmountActivity.onNextClick(activity, view);
                return;
            default:
                EnterTransactionAmountActivity.onCancelClick(activity, view);
        }
    }
}
