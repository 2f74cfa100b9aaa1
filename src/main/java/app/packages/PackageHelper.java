/*
 * Looks up installed packages through the application's package manager.
 */
package app.packages;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.seldelin.shared.BaseApplication;

/**
 * Package look-ups of the applications selector.
 */
public final class PackageHelper {

    /** The installed package of that name, or null when there is none. */
    public static PackageInfo findPackage(String packageName) {
        // A null name returns null before the package manager is asked.
        if (packageName == null) {
            return null;
        }
        try {
            // Flags 0 fetch only the basic PackageInfo; a missing package raises
            // NameNotFoundException, which becomes null.
            return BaseApplication.instance.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
