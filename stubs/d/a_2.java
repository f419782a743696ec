package d;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** Stands in for androidx.activity's ActivityResult under its shortened name. */
public final class a_2 {
    public final int resultCode;
    public final Intent data;

    public a_2(ActivityResult result) {
        this.resultCode = result.getResultCode();
        this.data = result.getData();
    }
}
