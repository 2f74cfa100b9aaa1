/*
 * Builds an EmojiCompat config from the first system-installed content provider that answers the
 * emoji font intent. It collects that provider package's signatures as the certificate set of a
 * FontRequest, and the loader field holds a FontRequestLoader made for that request.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * EmojiCompat's default config lookup: create(context) finds a system font provider that offers
 * the emoji font and gives a config whose loader fetches from it, or null when there is none.
 */
public final class DefaultEmojiConfig {
    public final Object loader;

    public DefaultEmojiConfig(Object loader) {
        this.loader = loader;
    }

    public static DefaultEmojiConfig create(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            // Providers from apps without FLAG_SYSTEM are skipped, and so are entries that lack
            // provider or application info.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certs = new ArrayList<>();
                // Null signatures leave an empty certificate list; the provider is not skipped.
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        certs.add(signature.toByteArray());
                    }
                }
                // All the signatures form one certificate set, which is the request's single inner
                // list.
                FontRequest request = new FontRequest(provider.authority, provider.packageName,
                        "emojicompat-emoji-font", Collections.singletonList(certs));
                // The first provider that passes the checks is returned; later ones are never
                // looked at.
                return new DefaultEmojiConfig(new FontRequestLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // try the next provider
            }
        }
        // Reached when no provider answered, or when every candidate was skipped or its package
        // could not be found.
        return null;
    }
}
