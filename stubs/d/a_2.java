package d;

import androidx.activity.result.ActivityResult;

/** Stands in for androidx.activity's ActivityResult under its shortened name. */
public final class a_2 {
    public final int resultCode;

    public a_2(ActivityResult result) {
        this.resultCode = result.getResultCode();
    }
}
