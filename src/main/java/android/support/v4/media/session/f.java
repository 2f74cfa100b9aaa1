package android.support.v4.media.session;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import app.tasks.FontRequestLoader;

import com.seldelin.shared.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shrunk class named android.support.v4.media.session.f. It holds the app's own calendar
 * account look-up (g, k, j, used by SyncCheckTask and the contacts selector): the device's accounts
 * and the one the user selected, kept by name in the app's preferences. The build also kept
 * EmojiCompat's default config lookup under this name: c(context) finds a system font provider
 * that offers the emoji font and gives a config whose loader fetches from it, or null when there
 * is none.
 */
public final class f {
    public final Object loader;

    public f(Object loader) {
        this.loader = loader;
    }

    public static f c(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certs = new ArrayList<>();
                if (signatures != null) {
                    for (Signature signature : signatures) {
                        certs.add(signature.toByteArray());
                    }
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName,
                        "emojicompat-emoji-font", Collections.singletonList(certs));
                return new f(new FontRequestLoader(context, request));
            } catch (PackageManager.NameNotFoundException e) {
                // try the next provider
            }
        }
        return null;
    }

    private static final String PREFERENCES = "com.seldelin.account";
    private static final String ACCOUNT_NAME = "com.seldelin.account.name";

    private static SharedPreferences preferences() {
        return BaseApplication.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The accounts of the device. */
    public static Account[] g() {
        return AccountManager.get(BaseApplication.instance).getAccounts();
    }

    /** The name of the selected account, or null when none is selected. */
    public static String k() {
        return preferences().getString(ACCOUNT_NAME, null);
    }

    /**
     * The selected account if the device has it. Else, unless requireSelected, when useFirst is
     * set the first account of the device becomes the selected one and is returned. Null if none.
     */
    public static Account j(boolean useFirst, boolean requireSelected) {
        Account[] accounts = g();
        String name = k();
        if (name != null) {
            for (Account account : accounts) {
                if (name.equals(account.name)) {
                    return account;
                }
            }
        }
        if (requireSelected || !useFirst || accounts.length == 0) {
            return null;
        }
        preferences().edit().putString(ACCOUNT_NAME, accounts[0].name).commit();
        return accounts[0];
    }
}
