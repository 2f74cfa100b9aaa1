/*
 * Reads the device's accounts through AccountManager and remembers the user's choice by account
 * name in private preferences; getSelected matches that name against the current accounts and may
 * fall back to the first account, storing it.
 */
package app.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.seldelin.shared.BaseApplication;

/**
 * The app's calendar account look-up: the device's accounts and the one the user selected, kept by
 * name in the app's preferences.
 */
public final class AccountSelection {

    private static final String PREFERENCES = "com.seldelin.account";
    private static final String ACCOUNT_NAME = "com.seldelin.account.name";

    private static SharedPreferences preferences() {
        return BaseApplication.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The accounts of the device. */
    public static Account[] getAccounts() {
        return AccountManager.get(BaseApplication.instance).getAccounts();
    }

    /** The name of the selected account, or null when none is selected. */
    public static String getSelectedName() {
        return preferences().getString(ACCOUNT_NAME, null);
    }

    /**
     * The selected account if the device has it. Else, unless requireSelected, when useFirst is
     * set the first account of the device becomes the selected one and is returned. Null if none.
     */
    public static Account getSelected(boolean useFirst, boolean requireSelected) {
        // Example: the stored name is "a" but the device has only "b"; nothing matches, so with
        // useFirst true and requireSelected false, "b" is stored and returned.
        Account[] accounts = getAccounts();
        String name = getSelectedName();
        if (name != null) {
            for (Account account : accounts) {
                if (name.equals(account.name)) {
                    return account;
                }
            }
        }
        // requireSelected wins over useFirst; when null is returned, a stored name whose account
        // is gone stays stored.
        if (requireSelected || !useFirst || accounts.length == 0) {
            return null;
        }
        // commit writes synchronously, so a later getSelectedName sees the new name at once.
        preferences().edit().putString(ACCOUNT_NAME, accounts[0].name).commit();
        return accounts[0];
    }
}
