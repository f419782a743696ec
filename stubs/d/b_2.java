package d;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Stands in for androidx.activity's ActivityResultCallback under its shortened name. */
public interface b_2 extends ActivityResultCallback<ActivityResult> {
    void a(Object value);

    @Override
    default void onActivityResult(ActivityResult result) {
        a(new a_2(result));
    }
}
