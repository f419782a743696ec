package fonts;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import java.util.concurrent.Executor;
import loading.MetadataLoaderCallback;

/** Stand-in for emoji2's font-request metadata loader, fetching through FontsContractCompat. */
public final class FontRequestMetadataLoader {

    public final Object lock = new Object();
    public Executor executor;
    private final Context context;
    private final FontRequest request;

    public FontRequestMetadataLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    public void load(MetadataLoaderCallback callback) {
        Executor worker;
        synchronized (lock) {
            worker = executor;
        }
        // A null executor fails here; emoji2 makes its own background thread when none is set.
        worker.execute(() -> {
            try {
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                FontsContractCompat.FontInfo[] fonts = result.getFonts();
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || fonts.length == 0
                        || fonts[0].getResultCode() != FontsContractCompat.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, fonts);
                if (typeface == null) {
                    throw new RuntimeException("Unable to open the emoji font");
                }
                // Passes the bare typeface; emoji2 passes metadata read from the font file.
                callback.onLoaded(typeface);
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
