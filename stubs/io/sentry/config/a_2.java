package io.sentry.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import androidx.core.provider.FontRequest;
import fonts.FontRequestConfig;
import fonts.FontRequestMetadataLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in under a shortened name for emoji2's font-provider lookup. */
public final class a_2 {

    private a_2() {
    }

    public static FontRequestConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : packageManager.queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            // A provider whose package lookup fails is skipped for the next one; emoji2 returns
            // null once the first system provider fails.
            try {
                Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
                return new FontRequestConfig(new FontRequestMetadataLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }
}
