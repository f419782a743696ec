package app.quanonex.church.main.giving.transaction.enteramount;

import kotlin.jvm.functions.Function0;

public final class EnterTransactionAmountProvider implements Function0 {

    public final int index;
    public final EnterTransactionAmountActivity activity;

    public EnterTransactionAmountProvider(EnterTransactionAmountActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 1 pick their own value and any other index returns provideAmountHolder. Each
        // call asks the activity again without caching.
        switch (index) {
            case 0:
                return EnterTransactionAmountActivity.provideParameters(activity);
            case 1:
                return EnterTransactionAmountActivity.provideRecipients(activity);
            default:
                return EnterTransactionAmountActivity.provideAmountHolder(activity);
        }
    }
}
